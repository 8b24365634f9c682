/*
 * The birthday picker's UI-thread failure step, posted by showSaveError for unknown codes,
 * unparseable replies and failed requests. It hides the loading view and toasts save_error.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.R;

final class ShowSaveErrorRunnable implements Runnable {
	final BirthdayPickerDialog outer;

	ShowSaveErrorRunnable(BirthdayPickerDialog birthdayPickerDialog) {
		super();
		outer = birthdayPickerDialog;
	}

	@Override
	public final void run() {
		BirthdayPickerDialog.setLoadingVisibility(outer, View.GONE);
		BirthdayPickerDialog.showToast(outer, R.string.save_error);
	}
}
