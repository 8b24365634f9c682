/*
 * Positive-button handler for JsConfirmDialog: dismisses the dialog, then confirms the JsResult so
 * the script's confirm call reports acceptance.
 */
package co.jaldera.showshow.view.dialog;

import android.view.View;

final class JsConfirmOkListener implements android.view.View.OnClickListener {
    final JsConfirmDialog dialog;

    JsConfirmOkListener(JsConfirmDialog jsconfirmdialog) {
        dialog = jsconfirmdialog;
    }

    @Override
	public final void onClick(View view) {
        dialog.dismiss();
        dialog.result.confirm();
    }
}
