/*
 * Click handler that builds and shows a confirm/cancel dialog asking whether to delete the
 * wallpaper for a serious violation. The delete request itself is sent only from the dialog's
 * confirm callback.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.view.View;

import co.jaldera.showshow.dialog2.MessageDialog;

class ActWallpaperDetailNew$21 implements View.OnClickListener {
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$21(ActWallpaperDetailNew actWallpaperDetailNew) {
        this.activity = actWallpaperDetailNew;
    }

    @Override
    public void onClick(View v) {
        MessageDialog dialog = new MessageDialog(this.activity);
        dialog.setDialogContent("确认此作品有严重违规，需要删除吗?");
        dialog.setDialogGravity(3);
        dialog.visableCancelBtn();
        dialog.setConfirmBtnName("确认");
        dialog.setCancelBtnName("取消");
        dialog.SetPading(20, 0, 20, 0);
        // The listener keeps a link to this handler so that, on confirm, it can reach the activity
        // and its detail bean.
        dialog.setOnDialogEventListener(new ActWallpaperDetailNew$21$1(this));
        dialog.show();
    }
}
