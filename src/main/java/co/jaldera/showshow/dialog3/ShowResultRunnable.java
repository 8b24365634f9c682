/*
 * The UI-thread success step for PersonalInfoDialog saves. It hides the loading view and toasts
 * success, and if ProfileNotifier exists it reports a birthday or an address depending on the
 * dialog's type.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.util.profile.ProfileNotifier;

final class ShowResultRunnable implements Runnable {
	final PersonalInfoDialog outer;
	private final String message;

	ShowResultRunnable(PersonalInfoDialog dialog,
			String value) {
		super();
		outer = dialog;
		message = value;
	}

	@Override
	public final void run() {
		PersonalInfoDialog.setLoadingVisibility(outer, View.GONE);
		outer.showMessage(R.string.save_success);
		// The else pairs with the inner type check. Type 1 passes message, type 0 passes fixed
		// values, and any other type notifies nothing.
		if (ProfileNotifier.getInstance() != null)
			if (outer.type == 1)
				ProfileNotifier.getInstance().notifyBirthday(message);
			else if (outer.type == 0)
				ProfileNotifier.getInstance().notifyAddress("\u5e7f\u4e1c \u6df1\u5733", "101280601");

	}
}
