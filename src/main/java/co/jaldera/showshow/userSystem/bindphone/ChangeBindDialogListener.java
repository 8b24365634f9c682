package co.jaldera.showshow.userSystem.bindphone;

import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.view.ConfirmDialogListener;

/** The "already bound" dialog: "继续绑定" goes on to send the code, "取消" only closes it. */
final class ChangeBindDialogListener implements ConfirmDialogListener {
	private final ActChangeBindPhone phone;
	private final MessageDialog dialog;

	ChangeBindDialogListener(ActChangeBindPhone phone, MessageDialog dialog) {
		this.phone = phone;
		this.dialog = dialog;
	}

	@Override
	public void onConfirmBtnPressed() {
		ActChangeBindPhone.sendVerifyCode(phone, phone.getNewPhoneText());
	}

	@Override
	public void onCancelBtnPressed() {
		dialog.dismiss();
	}
}
