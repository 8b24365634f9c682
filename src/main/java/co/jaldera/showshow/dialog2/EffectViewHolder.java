/*
 * Caches a row's TextView for EffectAdapter and is stored in the row view's tag for reuse.
 */
package co.jaldera.showshow.dialog2;

import android.widget.TextView;

final class EffectViewHolder {
	final EffectDialog dialog;
	TextView textView;

	EffectViewHolder(EffectDialog dialog) {
		this.dialog = dialog;
	}
}
