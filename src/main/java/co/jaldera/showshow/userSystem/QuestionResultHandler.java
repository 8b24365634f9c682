package co.jaldera.showshow.userSystem;

import android.os.Handler;
import android.os.Message;

/** Takes the reply that carries the security question: closes the loading dialog and handles it. */
final class QuestionResultHandler extends Handler {
	private final ActUserForgetPassword activity;

	QuestionResultHandler(ActUserForgetPassword activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		ActUserForgetPassword.onQuestionResult(activity, ResultMessage.read(msg));
	}
}
