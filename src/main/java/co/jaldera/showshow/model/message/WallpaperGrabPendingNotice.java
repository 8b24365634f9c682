/*
 * Notice that a wallpaper was grabbed. It keeps the wallpaper id for opening its detail screen and
 * reports obtain type WallpaperWasGrab. It overrides getUnlocker to look up its own copy of the
 * unlocker code through MessageManager, since EventNotice receives null for that code.
 */
package co.jaldera.showshow.model.message;

import android.app.Activity;

import co.jaldera.showshow.model.profile.UserInfo;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;
import co.jaldera.showshow.util.feed.MessageManager;

import java.util.List;

/**
 * 壁纸被抢到
 */
public final class WallpaperGrabPendingNotice extends UnlockNotice {

    private final long wallpaperId;
    /**
     * Not final, unlike the other fields, but nothing in this class reassigns it.
     */
    private String unlockerCode;//解锁者编码，用于查询解锁者
    private final String title;//壁纸主题
    private final String ownerName;
    private final String ownerId;

    public WallpaperGrabPendingNotice(int serial, long wallpaperId, String title, String eventId, long time, boolean read, boolean detailed,
                                      EventType eventType, List description, String rewardUrl, String unlockerId, String unlockerName,
                                      String content, String unlockerCode) {
        super(serial, title, eventId, time, read, detailed, eventType, description, rewardUrl, unlockerId, unlockerName, content, unlockerCode);
        // The owner name and id reuse the unlockerName and content arguments, so getOwnerName
        // equals getSubject and getOwnerId equals getContent.
        this.ownerName = unlockerName;
        this.ownerId = content;
        this.wallpaperId = wallpaperId;
        this.title = title;
        this.unlockerCode = unlockerCode;
    }

    public final void openWallpaper(Activity context) {
        ActWallpaperDetailNew.show(context, wallpaperId);
    }

    @Override
    public final UserInfo getUnlocker() {
        return MessageManager.getInstance().findRecordByName(unlockerCode);
    }

    @Override
    public final ObtainType getObtainType() {
        return ObtainType.WallpaperWasGrab;
    }

    public final String getOwnerName() {
        return ownerName;
    }

    public final String getOwnerId() {
        return ownerId;
    }

}
