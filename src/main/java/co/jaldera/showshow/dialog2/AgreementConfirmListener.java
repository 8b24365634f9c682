/*
 * Handles the agreement dialog's confirm button: when the dialog dismisses on click, confirming
 * needs the agree checkbox, and then the listener is notified and the host activity may be
 * finished.
 */
package co.jaldera.showshow.dialog2;

import android.view.View;

import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.ToastUtil;

final class AgreementConfirmListener implements View.OnClickListener {
	final AgreementDialog dialog;

	AgreementConfirmListener(AgreementDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		if (dialog.dismissOnClick) {
			if (dialog.agreeCheckBox.isChecked()) {
				dialog.dismiss();
				// The agreement flag is stored only on this checked path; with dismissOnClick
				// false it is never set by this handler.
				AppSettings.getInstance().setAgreeDiy();
			} else {
				// Returning here skips both the confirm callback and finishing the activity, so
				// the dialog stays open until the box is ticked.
				ToastUtil.show(dialog.activity,
						"请先同意示例动态壁纸DIY条例");
				return;
			}
		}
		// The confirm callback runs unless the checkbox was consulted and left unchecked.
		dialog.listener.onConfirmBtnPressed();
		if (dialog.finishOnClick) {
			dialog.activity.finish();
		}
	}
}
