/*
 * Closes the given CacheSizeDialog when its OK button is clicked.
 */
package co.jaldera.showshow.cache;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	
	final CacheSizeDialog dialog;

	DismissClickListener(CacheSizeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
