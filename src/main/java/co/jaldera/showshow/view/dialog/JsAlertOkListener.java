/*
 * Click handler for the alert dialog's button: dismisses the dialog, then confirms the script's
 * JsResult so the page stops waiting.
 */
package co.jaldera.showshow.view.dialog;

import android.view.View;

final class JsAlertOkListener implements android.view.View.OnClickListener {
    final JsAlertDialog dialog;

    JsAlertOkListener(JsAlertDialog jsalertdialog) {
        dialog = jsalertdialog;
    }

    @Override
	public final void onClick(View view) {
        dialog.dismiss();
        dialog.result.confirm();
    }
}
