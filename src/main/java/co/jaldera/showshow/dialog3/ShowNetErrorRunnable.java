/*
 * A UI-thread step, posted by BirthdayPickerDialog.showNetError, that hides the picker's loading
 * view and toasts profile_basic_detect_error.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.R;

final class ShowNetErrorRunnable implements Runnable {
	final BirthdayPickerDialog outer;

	ShowNetErrorRunnable(BirthdayPickerDialog dialog) {
			super();
			outer = dialog;
}

	@Override
	public final void run() {
		BirthdayPickerDialog.setLoadingVisibility(outer, View.GONE);
		BirthdayPickerDialog.showToast(outer, R.string.profile_basic_detect_error);
	}
}
