/*
 * Unlock notice that also records an owner name and id. Its package-private constructor limits
 * subclasses to this package, and AuthorObtainUnlockNotice and OwnerUnlockNotice differ only in
 * the obtain type they report.
 */
package co.jaldera.showshow.model.message;

import java.util.List;

public abstract class OwnedUnlockNotice extends UnlockNotice {

    private final String ownerName;
    private final String ownerId;

    OwnedUnlockNotice(int serial, String title, String eventId, long time, boolean read,
                      boolean detailed, EventType eventType, List description, String rewardUrl,
                      String unlockerId, String unlockerName, String content, String unlockerCode,
                      String ownerName, String ownerId) {
        super(serial, title, eventId, time, read, detailed, eventType, description, rewardUrl,
                unlockerId, unlockerName, content, unlockerCode);
        this.ownerName = ownerName;
        this.ownerId = ownerId;
    }

    public final String getOwnerName() {
        return ownerName;
    }

    public final String getOwnerId() {
        return ownerId;
    }

}
