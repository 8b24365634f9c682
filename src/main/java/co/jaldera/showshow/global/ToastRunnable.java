/*
 * Runnable that shows a short toast with the message in a custom layout, so a caller can post it
 * to the UI thread.
 */
package co.jaldera.showshow.global;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import co.jaldera.showshow.R;

final class ToastRunnable implements Runnable {
	private final Context context;
	private final String message;
	
	ToastRunnable(final Context context, final String message) {
		this.context = context;
		this.message = message;
	}
	
	@Override
	public final void run() {
		// makeText supplies the toast and its duration; its default view is then replaced.
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		View v = LayoutInflater.from(context).inflate(R.layout.tt, null);
		TextView text = (TextView) v.findViewById(R.id.ldtoast_text);
		// The message is set on the custom layout's TextView, because that view replaces the one
		// makeText created.
		text.setText(message);
		toast.setView(v);
		toast.show();
	}
}
