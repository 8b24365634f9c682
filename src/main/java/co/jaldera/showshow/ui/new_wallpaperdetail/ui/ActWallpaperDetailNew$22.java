/*
 * Click handler that shows a confirm/cancel dialog offering to bury (hide) the wallpaper. Its
 * texts differ from the delete dialog but its layout settings are the same, and the hide request
 * is sent only from the confirm callback.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.view.View;

import co.jaldera.showshow.dialog2.MessageDialog;

class ActWallpaperDetailNew$22 implements View.OnClickListener {
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$22(ActWallpaperDetailNew actWallpaperDetailNew) {
        this.activity = actWallpaperDetailNew;
    }

    @Override
    public void onClick(View v) {
        MessageDialog dialog = new MessageDialog(this.activity);
        dialog.setDialogContent("看这个壁纸不顺眼？要挖个坑给埋了吗？");
        dialog.setDialogGravity(3);
        dialog.visableCancelBtn();
        dialog.setConfirmBtnName("必须的");
        dialog.setCancelBtnName("算了");
        dialog.SetPading(20, 0, 20, 0);
        dialog.setOnDialogEventListener(new ActWallpaperDetailNew$22$1(this));
        dialog.show();
    }
}
