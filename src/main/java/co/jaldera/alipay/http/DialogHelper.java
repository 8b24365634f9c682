package co.jaldera.alipay.http;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Dialogs of the Alipay flow.
 */
public final class DialogHelper {

	/** Shows a spinner with the message; the caller dismisses it. */
	public static Dialog progress(Context context, String message) {
		return ProgressDialog.show(context, null, message, false, true);
	}
}
