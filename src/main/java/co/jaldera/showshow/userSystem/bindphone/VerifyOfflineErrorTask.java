package co.jaldera.showshow.userSystem.bindphone;

import android.view.View;

import co.jaldera.showshow.dialog2.MessageDialog;

/** Without a network or a logged-in user nothing is sent: the loading view goes and a dialog says so. */
final class VerifyOfflineErrorTask implements Runnable {
	private final ActVerifyBindingPhone phone;

	VerifyOfflineErrorTask(ActVerifyBindingPhone phone) {
		this.phone = phone;
	}

	@Override
	public void run() {
		ActVerifyBindingPhone.getLoadingView(phone).setVisibility(View.GONE);
		MessageDialog dialog = new MessageDialog(phone);
		dialog.setDialogContent("网络异常，请检查网络后重试");
		dialog.show();
	}
}
