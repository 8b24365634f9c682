package co.jaldera.showshow.userSystem;

import android.os.Handler;
import android.os.Message;

/** Takes the reply to the new password: closes the loading dialog and handles it. */
final class ResetPasswordHandler extends Handler {
	private final ActUserForgetPasswordSetNewPassword activity;

	ResetPasswordHandler(ActUserForgetPasswordSetNewPassword activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		ActUserForgetPasswordSetNewPassword.onResetPasswordResult(activity, ResultMessage.read(msg));
	}
}
