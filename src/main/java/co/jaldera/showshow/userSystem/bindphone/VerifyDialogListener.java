package co.jaldera.showshow.userSystem.bindphone;

import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.view.ConfirmDialogListener;

/** The bind succeeded: the user is stored as bound to a phone and the screen closes. */
final class VerifyDialogListener implements ConfirmDialogListener {
	private final ActVerifyBindingPhone phone;

	VerifyDialogListener(ActVerifyBindingPhone phone) {
		this.phone = phone;
	}

	@Override
	public void onConfirmBtnPressed() {
		UserInfoBuilder builder = LDUserInfo.getBuilder();
		builder.age = "1";
		builder.save();
		phone.exitActivity();
	}

	@Override
	public void onCancelBtnPressed() {
		phone.exitActivity();
	}
}
