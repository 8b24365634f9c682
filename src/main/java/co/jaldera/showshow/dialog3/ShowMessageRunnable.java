/*
 * The UI-thread success step for the birthday picker. It hides the loading view, toasts success,
 * and sends the saved date string to ProfileNotifier when an instance exists.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.util.profile.ProfileNotifier;

final class ShowMessageRunnable implements Runnable {
	final BirthdayPickerDialog outer;
	private final String dateString;

	ShowMessageRunnable(BirthdayPickerDialog dialog,
			String date) {
		super();
		outer = dialog;
		dateString = date;
	}

	@Override
	public final void run() {
		BirthdayPickerDialog.setLoadingVisibility(outer, View.GONE);
		BirthdayPickerDialog.showToast(outer, R.string.save_success);
		if (ProfileNotifier.getInstance() != null)
			ProfileNotifier.getInstance().notifyBirthday(dateString);

	}
}
