package co.jaldera.showshow.dialog3;

/**
 * Hides the loading view (8 is View.GONE), then toasts a string resource given by raw id.
 */
final class HideLoadingRunnable implements Runnable {
	final OptionPickerDialog outer;

	HideLoadingRunnable(OptionPickerDialog paramOptionPickerDialog) {
		super();
		outer = paramOptionPickerDialog;
	}

	@Override
	public final void run() {
		OptionPickerDialog.setLoadingVisibility(outer, 8);
		OptionPickerDialog.showToast(outer, 2131624281);
	}
}
