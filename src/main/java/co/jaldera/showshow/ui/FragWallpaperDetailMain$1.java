/*
 * Network callback for the fragment. On success it hands the response string to
 * FragWallpaperDetailMain$1$1 on the UI thread, and on failure it shows a network-error message
 * through av.a.
 */
package co.jaldera.showshow.ui;

import co.jaldera.a.c.d.i;
import co.jaldera.showshow.global.av;

class FragWallpaperDetailMain$1 extends i {
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$1(FragWallpaperDetailMain fragWallpaperDetailMain) {
        this.fragment = fragWallpaperDetailMain;
    }

    public void onCallback(String str) {
        this.fragment.runonUIThread(new FragWallpaperDetailMain$1$1(this, str));
    }

    public void onFail() {
        av.a(this.fragment.getSafeContext(), "网络异常,请稍后重试!");
    }
}
