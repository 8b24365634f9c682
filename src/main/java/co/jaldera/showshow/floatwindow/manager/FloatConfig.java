/*
 * Holds a context and a mutable mode that starts at 1.
 */
package co.jaldera.showshow.floatwindow.manager;

import android.content.Context;

public final class FloatConfig {
	public FloatConfig(Context context2) {
		this.context = context2;
	}

	public final Context context;
	public int mode = 1;
}
