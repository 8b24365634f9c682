package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.R;

/**
 * Hides the loading view, then toasts a string resource given by raw id.
 */
final class HideLoadingRunnable implements Runnable {
	final OptionPickerDialog outer;

	HideLoadingRunnable(OptionPickerDialog dialog) {
		super();
		outer = dialog;
	}

	@Override
	public final void run() {
		OptionPickerDialog.setLoadingVisibility(outer, View.GONE);
		OptionPickerDialog.showToast(outer, R.string.dialog_list_select_error_address);
	}
}
