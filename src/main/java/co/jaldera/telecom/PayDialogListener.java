/*
 * Listener owned by PayParams: for codes other than 5, 6 or 7 it shows msg in an alert over the
 * PayParams activity and returns false; otherwise it returns true.
 */
package co.jaldera.telecom;

import android.app.AlertDialog;

import com.umpay.huafubao.b_2;

final class PayDialogListener implements b_2 {
	final PayParams outer;

	PayDialogListener(PayParams outer) {

		this.outer = outer;
	}

	@Override
	public final boolean a(int code, final String msg) {
		boolean bool = true;
		// only codes 5, 6 and 7 are handled without showing the message
		if ((code != 5) && (code != 6) && (code != 7)) {
			bool = false;
		}
		if (!bool) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.outer.activity);
			builder.setTitle("");
			builder.setMessage(msg);
			builder.setPositiveButton("", null);
			builder.create().show();
		}
		return bool;
	}

}
