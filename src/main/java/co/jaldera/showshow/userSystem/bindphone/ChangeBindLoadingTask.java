package co.jaldera.showshow.userSystem.bindphone;

import android.view.View;

/** Shows the loading view. */
final class ChangeBindLoadingTask implements Runnable {
	private final ActChangeBindPhone phone;

	ChangeBindLoadingTask(ActChangeBindPhone phone) {
		this.phone = phone;
	}

	@Override
	public void run() {
		ActChangeBindPhone.getLoadingView(phone).setVisibility(View.VISIBLE);
	}
}
