/*
 * Success path of a signature update, run on the UI thread: clears the progress indicators, toasts
 * success, pushes the new signature to ProfileNotifier when one exists, and closes the dialog.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.userzone.ActMyInformation;
import co.jaldera.showshow.util.profile.ProfileNotifier;

final class SignatureSaveTask implements Runnable {
	
	final SignatureDialog dialog;
	
	private final String signature;

	SignatureSaveTask(SignatureDialog dialog, final String signature) {
		this.dialog = dialog;
		this.signature = signature;
	}

	@Override
	public final void run() {
		dialog.progressView.setVisibility(View.GONE);
		if (((ActMyInformation)dialog.activity).getLoadingView() != null) {
			((ActMyInformation)dialog.activity).getLoadingView().setVisibility(View.GONE);
		}
		ToastUtil.show(dialog.activity, dialog.activity.getString(R.string.myinfo_signature_ok));
		if (ProfileNotifier.getInstance() != null) {
			// A null or empty signature is replaced by a fixed default text; the dialog itself
			// never submits empty text.
			if(signature ==null||signature.length() == 0)
				ProfileNotifier.getInstance().notifySign("\u6211\u6b63\u5728\u6784\u601d\u4e00\u4e2a\u7b7e\u540d\uff0c\u5bb9\u6211DIY\u4e00\u4e0b");
			else
				ProfileNotifier.getInstance().notifySign(signature);
		}
		dialog.dismiss();
	}

}
