/*
 * A dialog built from the close layout whose close button dismisses it through
 * CloseDialogListener.
 */
package co.jaldera.showshow.dialog3;

import android.app.Dialog;
import android.content.Context;

import co.jaldera.showshow.R;

public final class CloseDialog extends Dialog {
	public CloseDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_close);
		findViewById(R.id.dialog_close_close_btn).setOnClickListener(
				new CloseDialogListener(this));
	}
}
