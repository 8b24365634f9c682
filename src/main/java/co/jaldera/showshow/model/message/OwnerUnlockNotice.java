/*
 * Unlock notice with an owner name and id whose obtain type is always OwnerObtain, which
 * ObtainType.isTransferable reports as transferable; every constructor argument goes straight to
 * OwnedUnlockNotice.
 */
package co.jaldera.showshow.model.message;

import java.util.List;

/**
 * 主题的所有者获得解锁资格
 */
public final class OwnerUnlockNotice extends OwnedUnlockNotice {

    public OwnerUnlockNotice(int serial, String title, String eventId, long time, boolean read,
                             boolean detailed, EventType eventType, List description, String rewardUrl,
                             String unlockerId, String unlockerName, String content, String unlockerCode,
                             String ownerName, String ownerId) {
        super(serial, title, eventId, time, read, detailed, eventType, description, rewardUrl,
                unlockerId, unlockerName, content, unlockerCode, ownerName, ownerId);
    }

    @Override
    public final ObtainType getObtainType() {
        return ObtainType.OwnerObtain;
    }

}
