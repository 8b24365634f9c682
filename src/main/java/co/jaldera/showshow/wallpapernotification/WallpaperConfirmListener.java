/*
 * Dialog callback for the live-wallpaper prompt shown by BootCompletedReceiver: confirming opens
 * the wallpaper view through LDWallpaperInfo, and cancelling does nothing.
 */
package co.jaldera.showshow.wallpapernotification;

import android.content.Context;

import co.jaldera.showshow.util.wallpaper.LDWallpaperInfo;
import co.jaldera.showshow.view.ConfirmDialogListener;

/**
 * 接口回调方法实现之 点击事件实现方法
 * 点击确定动态壁纸后的执行方法
 * */
final class WallpaperConfirmListener implements ConfirmDialogListener {

	final BootCompletedReceiver receiver;
	private final Context context;

	/**
	 * @param c 点击事件后执行方法需要的  context
	 */
	/*package*/ WallpaperConfirmListener(BootCompletedReceiver bootCompletedReceiver, Context c){
		receiver = bootCompletedReceiver;
		context = c;
	}

	@Override
	public final void onCancelBtnPressed() {}

	@Override
	public final void onConfirmBtnPressed() {
		// Any exception from opening the wallpaper view is printed and swallowed, so the dialog
		// callback never throws.
		try {
			LDWallpaperInfo.getInstance().showAndroidWallpaperView(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
