/*
 * Negative-button handler for JsConfirmDialog: dismisses the dialog and cancels its JsResult, the
 * same outcome as pressing back.
 */
package co.jaldera.showshow.view.dialog;

import android.view.View;

final class JsConfirmCancelListener implements android.view.View.OnClickListener {
    final JsConfirmDialog dialog;

    JsConfirmCancelListener(JsConfirmDialog jsconfirmdialog) {
        dialog = jsconfirmdialog;
    }

    @Override
	public final void onClick(View view) {
        dialog.dismiss();
        dialog.result.cancel();
    }
}
