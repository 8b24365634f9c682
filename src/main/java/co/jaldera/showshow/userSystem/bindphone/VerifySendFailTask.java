package co.jaldera.showshow.userSystem.bindphone;

import android.view.View;

import co.jaldera.showshow.dialog2.MessageDialog;

/** No code could be sent: the loading view goes and a dialog asks to retry later. */
final class VerifySendFailTask implements Runnable {
	private final ActVerifyBindingPhone phone;

	VerifySendFailTask(ActVerifyBindingPhone phone) {
		this.phone = phone;
	}

	@Override
	public void run() {
		ActVerifyBindingPhone.getLoadingView(phone).setVisibility(View.GONE);
		MessageDialog dialog = new MessageDialog(phone);
		dialog.setDialogContent(phone.getString(co.jaldera.showshow.R.string.dialog_message_toast_try_again_later));
		dialog.show();
	}
}
