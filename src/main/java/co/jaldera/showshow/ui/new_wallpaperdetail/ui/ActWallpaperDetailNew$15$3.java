/*
 * Reports a failed comment submission with a toast. It shows the message passed by the failure
 * callback, or a fixed fallback text when that message is null.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.showshow.global.ToastUtil;

class ActWallpaperDetailNew$15$3
implements Runnable {
    final ActWallpaperDetailNew$15 parent;
    /**
     * Message from the failure callback; it may be null.
     */
    private final String extra;

    ActWallpaperDetailNew$15$3(ActWallpaperDetailNew$15 outer, String string2) {
        this.parent = outer;
        this.extra = string2;
    }

    @Override
    public void run() {
        if (this.extra != null) {
            ToastUtil.show(this.parent.activity, this.extra);
            return;
        }
        ToastUtil.show(this.parent.activity, "\u8bc4\u8bba\u5931\u8d25\uff01");
    }
}
