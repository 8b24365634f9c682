/*
 * Unlock notice whose obtain type is always UnlockerWasBought, which ObtainType.isTransferable
 * reports as not transferable; every constructor argument passes straight to UnlockNotice.
 */
package co.jaldera.showshow.model.message;

import java.util.List;

/**
 * 锁屏被购买
 */
public final class BoughtUnlockNotice extends UnlockNotice {

    public BoughtUnlockNotice(int serial, String title, String eventId, long time, boolean read,
                              boolean detailed, EventType eventType, List description, String rewardUrl,
                              String unlockerId, String unlockerName, String content, String unlockerCode) {
        super(serial, title, eventId, time, read, detailed, eventType, description, rewardUrl,
                unlockerId, unlockerName, content, unlockerCode);
    }

    @Override
    public final ObtainType getObtainType() {
        return ObtainType.UnlockerWasBought;
    }

}
