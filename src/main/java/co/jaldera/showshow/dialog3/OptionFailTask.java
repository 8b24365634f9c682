/*
 * Failure path of a city update, run on the UI thread: hides the host's loading view if it has one
 * and toasts the generic profile failure message.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.userzone.ActMyInformation;

final class OptionFailTask implements Runnable {
	
	final OptionPickerDialog dialog;

	OptionFailTask(OptionPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		if (((ActMyInformation)dialog.activity).getLoadingView() != null) {
			((ActMyInformation)dialog.activity).getLoadingView().setVisibility(View.GONE);
		}
		ToastUtil.show(dialog.activity, dialog.activity.getString(R.string.myinfo_other_failinfo));
	}

}
