/*
 * When the app's live wallpaper is not running, shows a two-button dialog asking whether to set
 * one. Confirming is handled by WallpaperConfirmListener, which opens the wallpaper view;
 * cancelling closes the dialog with no action.
 */
package co.jaldera.showshow.wallpapernotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.util.wallpaper.LDWallpaperInfo;

public class BootCompletedReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context c, Intent intent) {
		// 未运行动态壁纸时提示设置
		if (!LDWallpaperInfo.getInstance().isLDWallpaperRunning(c)) {
			MessageDialog dialog = new MessageDialog(c);
			dialog.visableCancelBtn();
			dialog.setDialogContent("您当前没有动态壁纸是否设置？");
			dialog.setConfirmBtnName("设置");
			dialog.setCancelBtnName("取消");
			dialog.setType();
			// The listener gets this receiver's context because it needs it to call
			// showAndroidWallpaperView once confirm is pressed.
			dialog.setOnDialogEventListener(new WallpaperConfirmListener(this, c));
			dialog.show();
		}
	}


}
