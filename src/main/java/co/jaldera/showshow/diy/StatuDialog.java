package co.jaldera.showshow.diy;

import android.app.Activity;

import co.jaldera.showshow.dialog2.MessageDialog;

/**
 * Shown when the server's publish check (its "status" is not 1) keeps the user from publishing a
 * DIY wallpaper or from making one from a material; the state it gave comes with the message.
 */
public class StatuDialog extends MessageDialog {

	public StatuDialog(Activity caller, int state) {
		super(caller);
		setDialogContent("您的账号当前不能发布作品（状态 " + state + "），请稍后再试");
	}
}
