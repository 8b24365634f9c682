package co.jaldera.showshow.userSystem.bindphone;

import android.view.View;

import co.jaldera.showshow.dialog2.MessageDialog;

/** The server could not be asked or refused: the loading view goes and a dialog says the binding failed. */
final class VerifyRequestFailedTask implements Runnable {
	private final ActVerifyBindingPhone phone;

	VerifyRequestFailedTask(ActVerifyBindingPhone phone) {
		this.phone = phone;
	}

	@Override
	public void run() {
		ActVerifyBindingPhone.getLoadingView(phone).setVisibility(View.GONE);
		MessageDialog dialog = new MessageDialog(phone);
		dialog.setDialogContent(phone.getString(co.jaldera.showshow.R.string.mobile_bind_fail));
		dialog.show();
	}
}
