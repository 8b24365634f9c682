package co.jaldera.showshow.userSystem;

import android.os.Handler;
import android.os.Message;

/** The jobs are in (what 1): the picker gets them, and a job that may not change locks it. */
final class LoadHandler extends Handler {
	private final ActUserSystemPersonInformation information;

	LoadHandler(ActUserSystemPersonInformation information) {
		this.information = information;
	}

	@Override
	public void handleMessage(Message msg) {
		information.loadingDialog.dismiss();
		if (msg.what == 1) {
			ActUserSystemPersonInformation.updateJobOptions(information);
			if (information.missJob != null) {
				information.jobText.setText(information.missJob);
				information.jobPickerView.setEnabled(false);
			}
		}
	}
}
