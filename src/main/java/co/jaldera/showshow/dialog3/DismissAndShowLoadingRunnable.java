package co.jaldera.showshow.dialog3;

import android.view.View;

/**
 * Closes the dialog and shows the loading view.
 */
final class DismissAndShowLoadingRunnable implements Runnable {
	final PersonalInfoDialog outer;

		DismissAndShowLoadingRunnable(PersonalInfoDialog dialog) {
		super();
		outer = dialog;
	}

	@Override
	public final void run() {
		outer.dismiss();
		PersonalInfoDialog.setLoadingVisibility(outer, View.VISIBLE);
	}
}
