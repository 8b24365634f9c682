/*
 * Shows a long toast with the given message; ToastUtils posts it to the main thread.
 */
package co.jaldera.a.c.util;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

	private final Context context;
	private final String message;

	ToastRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

}
