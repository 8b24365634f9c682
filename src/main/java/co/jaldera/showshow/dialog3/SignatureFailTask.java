/*
 * Failure path of a signature update, run on the UI thread: hides the dialog's progress and the
 * host's loading view, then toasts the generic failure text; the dialog stays open.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.userzone.ActMyInformation;

final class SignatureFailTask implements Runnable {
	
	final SignatureDialog dialog;

	SignatureFailTask(SignatureDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.progressView.setVisibility(View.GONE);
		if (((ActMyInformation)dialog.activity).getLoadingView() != null) {
			((ActMyInformation)dialog.activity).getLoadingView().setVisibility(View.GONE);
		}
		ToastUtil.show(dialog.activity, dialog.activity.getString(R.string.myinfo_other_failinfo));
	}

}
