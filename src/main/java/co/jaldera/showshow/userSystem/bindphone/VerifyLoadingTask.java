package co.jaldera.showshow.userSystem.bindphone;

import android.view.View;

/** Shows the loading view. */
final class VerifyLoadingTask implements Runnable {
	private final ActVerifyBindingPhone phone;

	VerifyLoadingTask(ActVerifyBindingPhone phone) {
		this.phone = phone;
	}

	@Override
	public void run() {
		ActVerifyBindingPhone.getLoadingView(phone).setVisibility(View.VISIBLE);
	}
}
