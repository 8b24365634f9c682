package co.jaldera.showshow.userSystem.bindphone;

import android.view.View;

/** Hides the loading view. */
final class ChangeBindHideLoadingTask implements Runnable {
	private final ActChangeBindPhone phone;

	ChangeBindHideLoadingTask(ActChangeBindPhone phone) {
		this.phone = phone;
	}

	@Override
	public void run() {
		ActChangeBindPhone.getLoadingView(phone).setVisibility(View.GONE);
	}
}
