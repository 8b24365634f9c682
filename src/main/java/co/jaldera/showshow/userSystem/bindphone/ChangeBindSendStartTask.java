package co.jaldera.showshow.userSystem.bindphone;

import android.view.View;

/** Shows the loading view while a code is requested. */
final class ChangeBindSendStartTask implements Runnable {
	private final ActChangeBindPhone phone;

	ChangeBindSendStartTask(ActChangeBindPhone phone) {
		this.phone = phone;
	}

	@Override
	public void run() {
		ActChangeBindPhone.getLoadingView(phone).setVisibility(View.VISIBLE);
	}
}
