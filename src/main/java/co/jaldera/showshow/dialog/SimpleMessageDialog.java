/*
 * Non-cancelable message dialog that consumes the search key; setMessage returns the dialog itself
 * so calls can be chained after construction.
 */
package co.jaldera.showshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import co.jaldera.showshow.R;

public final class SimpleMessageDialog extends Dialog {
	
	private final TextView titleView;
	private final TextView messageView;
	
	public SimpleMessageDialog(Context context) {
		super(context, R.style.device_progress_dialog);
		this.setContentView(R.layout.dialog_message2);
		this.titleView = (TextView) this.findViewById(R.id.title);
		this.messageView = (TextView) this.findViewById(R.id.message);
		this.setCancelable(false);
	}

	public final SimpleMessageDialog setMessage(String message) {
		// A null message leaves the text from the layout or an earlier call unchanged.
		if(message != null)
			this.messageView.setText(message);
		return this;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the search key; back and all other keys fall through to the
		// default Dialog handling.
		return keyCode == KeyEvent.KEYCODE_SEARCH ? true : super.onKeyDown(keyCode, event);
	}
	
}
