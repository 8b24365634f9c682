/*
 * A LinearLayout subclass whose only constructor is protected and passes a null Context to the
 * superclass.
 */
package co.jaldera.showshow.ad;

import android.widget.LinearLayout;

public final class AdLinearLayout extends LinearLayout {
	protected AdLinearLayout() {
		super(null);
	}
}
