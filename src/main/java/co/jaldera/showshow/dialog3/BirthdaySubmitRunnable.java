/*
 * Runs on the background thread started by the confirm listener. It formats the chosen date,
 * stores the result on the dialog, and sends it with the user's id and token as a profile update
 * whose reply goes to BirthdaySubmitCallback.
 */
package co.jaldera.showshow.dialog3;

import co.jaldera.showshow.category2.ProfileUpdateRequest;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

final class BirthdaySubmitRunnable implements Runnable {
	final BirthdayConfirmListener outer;
	private final int year;
	private final int month;
	private final int day;
	private final LDUserInfo userInfo;

		BirthdaySubmitRunnable(BirthdayConfirmListener listener, int selectedYear, int selectedMonth, int selectedDay, LDUserInfo userInfo) {
		super();
		outer = listener;
		this.year = selectedYear;
		this.month = selectedMonth;
		day = selectedDay;
		this.userInfo = userInfo;
	}

	@Override
	public final void run() {
		// Stored on the dialog before the request is built, because the success branch of
		// BirthdaySubmitCallback reads it from there.
		outer.outer.dateString = BirthdayPickerDialog.formatDate(year, month, day);
	
    String userID = userInfo.getUserId();
    String token = userInfo.getToken();
	String dateString = outer.outer.dateString;
		ProfileUpdateRequest.create(userID, token, "0", dateString).build(new BirthdaySubmitCallback(this));
		
	}
}
