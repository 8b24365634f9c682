/*
 * The UI-thread step for reply code -10 from the birthday save. It hides the picker's loading view
 * and toasts profile_basic_server_error.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.R;

final class ShowServerErrorRunnable implements Runnable {

	final BirthdayPickerDialog outer;

	ShowServerErrorRunnable(BirthdayPickerDialog dialog) {
		super();
		outer = dialog;
	}

	@Override
	public final void run() {
		BirthdayPickerDialog.setLoadingVisibility(outer, View.GONE);
		BirthdayPickerDialog.showToast(outer, R.string.profile_basic_server_error);
	}
}
