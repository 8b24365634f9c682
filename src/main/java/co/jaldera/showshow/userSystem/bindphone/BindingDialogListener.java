package co.jaldera.showshow.userSystem.bindphone;

import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.view.ConfirmDialogListener;

/** The "already bound" dialog: "继续绑定" goes on to send the code, "取消" only closes it. */
final class BindingDialogListener implements ConfirmDialogListener {
	private final ActBindingPhone phone;
	private final MessageDialog dialog;

	BindingDialogListener(ActBindingPhone phone, MessageDialog dialog) {
		this.phone = phone;
		this.dialog = dialog;
	}

	@Override
	public void onConfirmBtnPressed() {
		ActBindingPhone.sendVerifyCode(phone, phone.getInputPhone());
	}

	@Override
	public void onCancelBtnPressed() {
		dialog.dismiss();
	}
}
