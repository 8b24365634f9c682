/*
 * A background task that saves the default birthday "1990-01-01" for the given user as a profile
 * update; the dialog's shared InfoCallback handles the reply.
 */
package co.jaldera.showshow.dialog3;

import co.jaldera.showshow.category2.ProfileUpdateRequest;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

final class SaveDefaultBirthdayRunnable implements Runnable {
	final PersonalInfoDialog outer;
	/**
	 * Captured on the UI thread after the login check, so run uses this user and not whoever is
	 * current when the request is sent.
	 */
	private final LDUserInfo userInfo;

	SaveDefaultBirthdayRunnable(PersonalInfoDialog dialog, LDUserInfo userInfo) {
		super();
		outer = dialog;
		this.userInfo = userInfo;
	}

	@Override
	public final void run() {
		String userID = userInfo.getUserId();
		String token = userInfo.getToken();
	ProfileUpdateRequest.create(userID, token, "0", "1990-01-01")
		.build(outer.infoCallback);
	}
}
