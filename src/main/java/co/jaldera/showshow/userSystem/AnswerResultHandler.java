package co.jaldera.showshow.userSystem;

import android.os.Handler;
import android.os.Message;

/** Takes the reply to the answer: closes the loading dialog and handles it. */
final class AnswerResultHandler extends Handler {
	private final ActUserForgetPasswordAnserQuestion activity;

	AnswerResultHandler(ActUserForgetPasswordAnserQuestion activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		ActUserForgetPasswordAnserQuestion.onAnswerResult(activity, ResultMessage.read(msg));
	}
}
