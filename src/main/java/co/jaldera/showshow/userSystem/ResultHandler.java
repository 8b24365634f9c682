package co.jaldera.showshow.userSystem;

import android.os.Handler;
import android.os.Message;

/** Takes the reply to the profile submit: closes the loading dialog and handles it. */
final class ResultHandler extends Handler {
	private final ActUserSystemPersonInformation information;

	ResultHandler(ActUserSystemPersonInformation information) {
		this.information = information;
	}

	@Override
	public void handleMessage(Message msg) {
		information.loadingDialog.dismiss();
		ActUserSystemPersonInformation.handleSubmitResult(information, ResultMessage.read(msg));
	}
}
