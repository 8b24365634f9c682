package co.jaldera.showshow.userSystem.bindphone;

import android.view.View;

import co.jaldera.showshow.dialog2.MessageDialog;

/** No code could be sent: the loading view goes and a dialog asks to retry later. */
final class BindingSendFailTask implements Runnable {
	private final ActBindingPhone phone;

	BindingSendFailTask(ActBindingPhone phone) {
		this.phone = phone;
	}

	@Override
	public void run() {
		ActBindingPhone.getLoadingView(phone).setVisibility(View.GONE);
		MessageDialog dialog = new MessageDialog(phone);
		dialog.setDialogContent(phone.getString(co.jaldera.showshow.R.string.dialog_message_toast_try_again_later));
		dialog.show();
	}
}
