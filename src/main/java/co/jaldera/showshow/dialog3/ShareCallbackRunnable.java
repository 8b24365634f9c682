/*
 * The UI-thread step after OptionPickerDialog saves an address. It hides the loading view, toasts
 * success, and passes the title and content to ProfileNotifier when one exists.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.util.profile.ProfileNotifier;

final class ShareCallbackRunnable implements Runnable {
	final OptionPickerDialog outer;
	private final String title;
	private final String content;
	
		ShareCallbackRunnable(OptionPickerDialog dialog, String title, String content) {
			super();
			outer = dialog;
			this.title = title;
			this.content = content;
	
	}

	@Override
	public final void run() {
		OptionPickerDialog.setLoadingVisibility(outer, View.GONE);
		OptionPickerDialog.showToast(outer, R.string.save_success);
		// A missing notifier only skips the notification; the toast still shows.
		if (ProfileNotifier.getInstance() != null)
			ProfileNotifier.getInstance().notifyAddress(title, content);

	}
}
