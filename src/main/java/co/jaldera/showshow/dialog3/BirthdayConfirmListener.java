/*
 * Turns the three wheel positions into a date when the picker's button is clicked, then dismisses
 * the picker behind the loading view. A future date ends through showNetError without a request.
 * With no logged-in user it calls for login; otherwise the date is submitted on a new background
 * thread.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.util.usersystem.LDUserInfo;

final class BirthdayConfirmListener implements View.OnClickListener {
	final BirthdayPickerDialog outer;

	BirthdayConfirmListener(BirthdayPickerDialog dialog) {
		super();
		outer = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Wheel indexes are zero-based: year index 90 gives 1990, and month and day index 0 each
		// give 1.
		int i = 1900 + outer.yearWheel.getCurrentItem();
		int j = 1 + outer.monthWheel.getCurrentItem();
		int k = 1 + outer.dayWheel.getCurrentItem();
		BirthdayPickerDialog.dismissAndShowLoading(outer);
		if (BirthdayPickerDialog.isAfterToday(i, j, k)) {
			BirthdayPickerDialog.showNetError(outer);
			return;
		} else {
			LDUserInfo userInfo = LDUserInfo.getCurrent();
			if ((userInfo == null) || (!userInfo.isLoggedIn())) {
				BirthdayPickerDialog.enableFlag();
			} else {
				new Thread(new BirthdaySubmitRunnable(this, i, j, k, userInfo)).start();
			}
		}
	}
}
