/*
 * Listener for the dialog shown after a like succeeds. The cancel slot, labelled for viewing,
 * calls go2AllZan with the wallpaper id as a string, and confirm does nothing here.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.view.ad;

class FragWallpaperDetailMain$26$1 implements ad {
    final FragWallpaperDetailMain$26 outer;

    FragWallpaperDetailMain$26$1(FragWallpaperDetailMain$26 task) {
        outer = task;
    }

    public void onCancelBtnPressed() {
        outer.fragment.go2AllZan(new StringBuilder(String.valueOf(outer.fragment.dBean.p())).toString());
    }

    public void onConfirmBtnPressed() {
    }
}
