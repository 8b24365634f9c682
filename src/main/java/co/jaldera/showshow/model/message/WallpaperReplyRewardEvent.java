/*
 * Reward event for a wallpaper reply. The type is always WallpaperReplyReward and the unlocker
 * code is null. It keeps the wallpaper id for the detail screen, plus content, author and images;
 * unlike WallpaperReplyDeletedEvent, it holds no reply id.
 */
package co.jaldera.showshow.model.message;

import android.app.Activity;

import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;

import java.util.List;

public final class WallpaperReplyRewardEvent extends EventNotice {

    private final long wallpaperId;
    private final String content;
    private final String author;
    private final String[] images;

    public WallpaperReplyRewardEvent(int serial, String title, String eventId, long time, boolean read, boolean detailed,
                                     List description, String rewardUrl, long wallpaperId, String content, String author, String[] images) {
        super(serial, title, eventId, time, read, detailed, EventType.WallpaperReplyReward, description, rewardUrl, null);
        this.wallpaperId = wallpaperId;
        this.content = content;
        this.author = author;
        this.images = images;
    }

    public final void openWallpaper(Activity context) {
        ActWallpaperDetailNew.show(context, wallpaperId);
    }

    public final String getContent() {
        return content;
    }

    public final String getAuthor() {
        return author;
    }

    public final String[] getImages() {
        // Returns the stored array, not a copy.
        return images;
    }

}
