package co.jaldera.showshow.userSystem.bindphone;

import android.view.View;

/** Hides the loading view. */
final class BindingHideLoadingTask implements Runnable {
	private final ActBindingPhone phone;

	BindingHideLoadingTask(ActBindingPhone phone) {
		this.phone = phone;
	}

	@Override
	public void run() {
		ActBindingPhone.getLoadingView(phone).setVisibility(View.GONE);
	}
}
