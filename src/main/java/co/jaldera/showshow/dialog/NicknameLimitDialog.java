/*
 * Shows a MessageDialog with a fixed nickname-length warning as soon as it is constructed; there
 * is nothing further to call.
 */
package co.jaldera.showshow.dialog;

import android.content.Context;

import co.jaldera.showshow.dialog2.MessageDialog;

public final class NicknameLimitDialog {
	
	private final MessageDialog dialog;
	
	public NicknameLimitDialog(Context context) {
		this.dialog = new MessageDialog(context);
		this.dialog.setDialogContent("您的蓝莓昵称字数超限，请修改");
		this.dialog.show();
	}

}
