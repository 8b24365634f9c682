/*
 * Handles the buttons of the dialog built by UpdateDialogHelper. Cancel does nothing. Confirm
 * registers an UpdateCheckListener and asks UmengUpdateAgent to check for an update for the
 * helper's activity.
 */
package co.jaldera.showshow.global;

import com.umeng.update.UmengUpdateAgent;

import co.jaldera.showshow.view.ConfirmDialogListener;

final class UpdateConfirmListener implements ConfirmDialogListener {
	final UpdateDialogHelper owner;
	UpdateConfirmListener(UpdateDialogHelper helper) {
		owner = helper;
	}

	@Override
	public final void onCancelBtnPressed() {
	}
	@Override
	public final void onConfirmBtnPressed() {
		// The listener is set before update is called, so it is in place when the check answers.
		UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
		UmengUpdateAgent.update(owner.activity);  // 发送请求
	}
}
