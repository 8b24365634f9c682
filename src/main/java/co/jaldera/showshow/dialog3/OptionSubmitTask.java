/*
 * Sends the picked city off the UI thread: with a current user it builds a profile update of type
 * "2" carrying selectedCode and routes the reply to OptionCallback; without one it sends nothing.
 */
package co.jaldera.showshow.dialog3;

import co.jaldera.showshow.category2.ProfileUpdateRequest;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

final class OptionSubmitTask implements Runnable {
	
	final OptionPickerDialog dialog;

	OptionSubmitTask(OptionPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		LDUserInfo user = LDUserInfo.getCurrent();
		if (user != null) {
			ProfileUpdateRequest.create(user.getUserId(), user.getToken(), "2", dialog.selectedCode).build(new OptionCallback(this));
		}
	}

}
