/*
 * Click handler that asks the user to confirm burying the current wallpaper. It sets up a j dialog
 * with the prompt, a visible cancel button, confirm and cancel labels and side padding. It sends
 * the button presses to FragWallpaperDetailMain$10$1.
 */
package co.jaldera.showshow.ui;

import android.view.View;

import co.jaldera.showshow.e.a.j;

class FragWallpaperDetailMain$10 implements android.view.View.OnClickListener {
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$10(FragWallpaperDetailMain fragWallpaperDetailMain) {
        fragment = fragWallpaperDetailMain;
    }

    public void onClick(View view) {
        j dialog = new j(this.fragment.getActivity());
        dialog.setDialogContent("看这个壁纸不顺眼？要挖个坑给埋了吗？");
        dialog.setDialogGravity(3);
        dialog.visableCancelBtn();
        dialog.setConfirmBtnName("必须的");
        dialog.setCancelBtnName("算了");
        dialog.SetPading(20, 0, 20, 0);
        dialog.setOnDialogEventListener(new FragWallpaperDetailMain$10$1(this));
        dialog.show();
    }
}
