/*
 * Caches a row's TextView for DurationAdapter and is stored in the row view's tag for reuse.
 */
package co.jaldera.showshow.dialog2;

import android.widget.TextView;

final class DurationViewHolder {
	final DurationDialog dialog;
	TextView textView;

	DurationViewHolder(DurationDialog dialog) {
		this.dialog = dialog;
	}
}
