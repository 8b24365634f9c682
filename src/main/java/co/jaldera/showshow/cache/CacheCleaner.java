/*
 * Asks for confirmation before clearing the cache: the constructor builds a titled message dialog
 * with a cancel button, hooks a CacheConfirmListener to it and shows it immediately.
 */
package co.jaldera.showshow.cache;

import android.app.Activity;
import android.os.Handler;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;

/**
 *  清理缓存帮助类
 * <p>
 * 清理缓存时首先出现提示对话框   用户确认后转由其他线程进行清理工作，并显示Loading效果
 * */

public final class CacheCleaner {
	
	final Activity activity;
	
	final Handler handler;
	
	private final MessageDialog dialog;
	
	public CacheCleaner(Activity activity) {
		this.activity = activity;
		// Bound to the looper of the thread running this constructor; ClearCacheDoneTask is posted
		// here.
		handler = new Handler();
		dialog = new MessageDialog(this.activity);
		dialog.visableCancelBtn();
		dialog.visableTitleView();
		dialog.setDialogContent(this.activity.getString(R.string.mysetting_cleanCache_dialogContent));
		dialog.setDialogTitle(this.activity.getString(R.string.mysetting_cleanCache_dialogTitle));
		dialog.setOnDialogEventListener(new CacheConfirmListener(this));
		dialog.show();
	}

}
