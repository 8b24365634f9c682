/*
 * System notice for a reply on a wallpaper, with kind WallpapaerReply, and never detailed. Unlike
 * the event classes, it keeps the wallpaper id as a string and parses it only when the wallpaper
 * is opened.
 */
package co.jaldera.showshow.model.message;

import android.app.Activity;

import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;

/**
 * 系统消息
 * 壁纸回复
 */
public final class WallpaperReplyNotice extends ActionNotice {

    private final String content;
    private final String wallpaperId;
    private final String replyId;
    private final String author;
    private final String[] images;

    public WallpaperReplyNotice(int serial, String preview, String title, String wallpaperId, String author, String replyId,
                                String[] images, long time, boolean read) {
        // The title argument becomes the Notice title, and preview becomes content.
        super(serial, title, time, read, false);
        this.content = preview;
        this.wallpaperId = wallpaperId;
        this.author = author;
        this.replyId = replyId;
        this.images = images;
    }

    public final void openWallpaper(Activity context) {
        // Long.valueOf throws NumberFormatException if the stored id is null or not a number, for
        // example "12a".
        ActWallpaperDetailNew.show(context, Long.valueOf(wallpaperId));
    }

    @Override
    public final NoticeKind kind() {
        return NoticeKind.WallpapaerReply;
    }

    public final String getContent() {
        return content;
    }

    public final String getReplyId() {
        return replyId;
    }

    public final String getAuthor() {
        return author;
    }

    public final String[] getImages() {
        return images;
    }
}
