/*
 * Listener for the prompt that offers to bury the wallpaper. Cancel does nothing. Confirm builds a
 * request with cl.a from the current user id and the wallpaper id, attaches the fragment and
 * executes it.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.a.cl;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.ad;

class FragWallpaperDetailMain$10$1 implements ad {
    final FragWallpaperDetailMain$10 outer;

    FragWallpaperDetailMain$10$1(FragWallpaperDetailMain$10 o) {
        outer = o;
    }

    public void onCancelBtnPressed() {
    }

    public void onConfirmBtnPressed() {
        cl.a(Integer.valueOf(LDUserInfo.b().f()).intValue(), (int) outer.fragment.dBean.p()).a(outer.fragment).execute();
    }
}
