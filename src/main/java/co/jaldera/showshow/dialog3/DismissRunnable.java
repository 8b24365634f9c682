package co.jaldera.showshow.dialog3;

/**
 * Closes the picker and shows the loading view; 0 is View.VISIBLE.
 */
final class DismissRunnable implements Runnable {
	final BirthdayPickerDialog outer;

	DismissRunnable(BirthdayPickerDialog dialog) {
		super();
		outer = dialog;
	}

	@Override
	public final void run() {
		outer.dismiss();
		BirthdayPickerDialog.setLoadingVisibility(outer, 0);
	}
}
