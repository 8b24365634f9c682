package co.jaldera.showshow.dialog3;

import android.view.View;

/**
 * Closes the picker and shows the loading view.
 */
final class DismissRunnable implements Runnable {
	final BirthdayPickerDialog outer;

	DismissRunnable(BirthdayPickerDialog dialog) {
		super();
		outer = dialog;
	}

	@Override
	public final void run() {
		outer.dismiss();
		BirthdayPickerDialog.setLoadingVisibility(outer, View.VISIBLE);
	}
}
