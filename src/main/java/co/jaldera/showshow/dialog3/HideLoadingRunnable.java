package co.jaldera.showshow.dialog3;

import co.jaldera.showshow.R;

/**
 * Hides the loading view (8 is View.GONE), then toasts a string resource given by raw id.
 */
final class HideLoadingRunnable implements Runnable {
	final OptionPickerDialog outer;

	HideLoadingRunnable(OptionPickerDialog dialog) {
		super();
		outer = dialog;
	}

	@Override
	public final void run() {
		OptionPickerDialog.setLoadingVisibility(outer, 8);
		OptionPickerDialog.showToast(outer, R.string.dialog_list_select_error_address);
	}
}
