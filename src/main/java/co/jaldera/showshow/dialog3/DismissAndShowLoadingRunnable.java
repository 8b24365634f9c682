package co.jaldera.showshow.dialog3;

/**
 * Closes the dialog and shows the loading view; 0 is View.VISIBLE.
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
		PersonalInfoDialog.setLoadingVisibility(outer, 0);
	}
}
