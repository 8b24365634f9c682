/*
 * A background task that sends a fixed location value as a profile update for the current user;
 * the reply goes to the dialog's shared InfoCallback.
 */
package co.jaldera.showshow.dialog3;

import co.jaldera.showshow.category2.ProfileUpdateRequest;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

final class SaveInfoRunnable implements Runnable {
	final PersonalInfoDialog outer;

	SaveInfoRunnable(PersonalInfoDialog dialog) {
		super();
		outer = dialog;
	}

	@Override
	public final void run() {
		LDUserInfo ldUserInfo = LDUserInfo.getCurrent();
		// With no current user the task ends without a request or any message.
		if (ldUserInfo != null) {
			String userID = ldUserInfo.getUserId();
			String token = ldUserInfo.getToken();
		ProfileUpdateRequest.create(userID, token, "2", "101280601")
		.build(outer.infoCallback);
		}
	}
}
