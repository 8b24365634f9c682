/*
 * WebView subclass whose three constructors only pass their arguments on to WebView, adding no
 * behaviour of their own.
 */
package co.jaldera.showshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public final class NoInputConnectionWebView extends WebView {

	public NoInputConnectionWebView(Context context) {
		super(context);
	}

	public NoInputConnectionWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoInputConnectionWebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
}
