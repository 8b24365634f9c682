/*
 * Reward event for a wallpaper ranking. The type is always WallpaperRankReward and the unlocker
 * code is null. It keeps the wallpaper id for opening its detail screen, plus content and images.
 */
package co.jaldera.showshow.model.message;

import android.app.Activity;

import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;

import java.util.List;

public final class WallpaperRankEvent extends EventNotice {

    private final long wallpaperId;
    private final String content;
    private final String[] images;


    /**
     * eventContent is the description item list handed to EventNotice for formatting.
     */
    public WallpaperRankEvent(int serial, long wallpaperId, String title, String eventId, long time, boolean read, boolean detailed, List eventContent, String rewardUrl, String content, String[] images) {
        super(serial, title, eventId, time, read, detailed, EventType.WallpaperRankReward, eventContent, rewardUrl, null);
        this.wallpaperId = wallpaperId;
        this.content = content;
        this.images = images;
    }


    public final void openWallpaper(Activity context) {
        ActWallpaperDetailNew.show(context, wallpaperId);
    }

    public final String getContent() {
        return content;
    }

    public final String[] getImages() {
        // Returns the stored array itself, so changes made by the caller show in this notice.
        return images;
    }

}
