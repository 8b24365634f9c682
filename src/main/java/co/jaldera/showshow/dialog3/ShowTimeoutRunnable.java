/*
 * Posted by PersonalInfoDialog.showSaveError for unknown codes, unparseable replies and failed
 * requests. It hides the loading view and toasts save_error.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.R;

final class ShowTimeoutRunnable implements Runnable {
	final PersonalInfoDialog outer;

	ShowTimeoutRunnable(PersonalInfoDialog dialog) {
		super();
		outer = dialog;
	}

	@Override
	public final void run() {
		PersonalInfoDialog.setLoadingVisibility(outer, View.GONE);
		outer.showMessage(R.string.save_error);
	}
}
