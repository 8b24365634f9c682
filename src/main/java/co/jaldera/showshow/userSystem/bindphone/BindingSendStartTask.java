package co.jaldera.showshow.userSystem.bindphone;

import android.view.View;

/** Shows the loading view while a code is requested. */
final class BindingSendStartTask implements Runnable {
	private final ActBindingPhone phone;

	BindingSendStartTask(ActBindingPhone phone) {
		this.phone = phone;
	}

	@Override
	public void run() {
		ActBindingPhone.getLoadingView(phone).setVisibility(View.VISIBLE);
	}
}
