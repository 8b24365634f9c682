package co.jaldera.showshow.userSystem.bindphone;

import android.view.View;

/** Shows the loading view while the code is checked. */
final class VerifySubmitStartTask implements Runnable {
	private final ActVerifyBindingPhone phone;

	VerifySubmitStartTask(ActVerifyBindingPhone phone) {
		this.phone = phone;
	}

	@Override
	public void run() {
		ActVerifyBindingPhone.getLoadingView(phone).setVisibility(View.VISIBLE);
	}
}
