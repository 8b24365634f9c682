package co.jaldera.showshow.userSystem.bindphone;

import android.view.View;

/** Hides the loading view. */
final class VerifyHideLoadingTask implements Runnable {
	private final ActVerifyBindingPhone phone;

	VerifyHideLoadingTask(ActVerifyBindingPhone phone) {
		this.phone = phone;
	}

	@Override
	public void run() {
		ActVerifyBindingPhone.getLoadingView(phone).setVisibility(View.GONE);
	}
}
