package co.jaldera.showshow.userSystem;

import android.os.Handler;
import android.os.Message;

/** Takes the reply to setting the security question and handles it. */
final class AssociateResultHandler extends Handler {
	private final ActUserAssociatePasswordProtectVerify activity;

	AssociateResultHandler(ActUserAssociatePasswordProtectVerify activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ActUserAssociatePasswordProtectVerify.onAssociateResult(activity, ResultMessage.read(msg));
	}
}
