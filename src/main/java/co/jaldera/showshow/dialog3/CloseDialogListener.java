/*
 * A click listener that dismisses the CloseDialog it was created with, whichever view was clicked.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
	final CloseDialog outer;

	CloseDialogListener(CloseDialog dialog) {
		super();
		outer = dialog;
	}

	@Override
	public final void onClick(View v) {
		outer.dismiss();
	}
}
