/*
 * Shows a toast when comment submission starts. The submit listener hands this runnable to the
 * activity's post.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.showshow.global.ToastUtil;

class ActWallpaperDetailNew$15$2
implements Runnable {
    final ActWallpaperDetailNew$15 parent;

    ActWallpaperDetailNew$15$2(ActWallpaperDetailNew$15 outer) {
        parent = outer;
    }

    @Override
    public void run() {
        ToastUtil.show(this.parent.activity, "\u6b63\u5728\u63d0\u4ea4\u8bc4\u8bba");
    }
}
