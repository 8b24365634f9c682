/*
 * Closes the option picker and shows the host's loading view while the choice is submitted; the
 * cast requires the activity to be an ActMyInformation.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.ui.userzone.ActMyInformation;

final class DismissPickerTask implements Runnable {
	
	final OptionPickerDialog dialog;
	
	DismissPickerTask(OptionPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		if (((ActMyInformation)dialog.activity).getLoadingView() != null) {
			((ActMyInformation)dialog.activity).getLoadingView().setVisibility(View.VISIBLE);
		}
	}

}
