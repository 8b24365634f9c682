/*
 * Dialog with a title, a message and two buttons that forwards each press to a
 * ButtonClickListener, chosen by view id. It never dismisses itself, so closing it is left to the
 * listener or the caller.
 */
package co.jaldera.showshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.view.ButtonClickListener;

public final class TwoButtonDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView messageView;
	private View divider;
	private Button leftButton;
	private Button rightButton;
	private ButtonClickListener listener;
	private String pendingText = null;

	public TwoButtonDialog(Context context) {
		super(context, R.style.device_progress_dialog);
		this.setContentView(R.layout.dialog_two_btn);
		this.titleView = (TextView) this.findViewById(R.id.two_btn_title);
		this.messageView = (TextView) this.findViewById(R.id.two_btn_message);
		this.divider = this.findViewById(R.id.divider);
		this.leftButton = (Button) this.findViewById(R.id.left_button);
		this.leftButton.setOnClickListener(this);
		this.rightButton = (Button) this.findViewById(R.id.right_button);
		this.rightButton.setOnClickListener(this);
	}
	
	public final void resetPending() {
		this.pendingText = null;
	}

	public final void setListener(ButtonClickListener listener) {
		this.listener = listener;
	}
	
	public final void setRightButtonText(String text) {
		this.rightButton.setText(text);
	}

	public final void setLeftButtonText(String text) {
		this.leftButton.setText(text);
	}

	public final void setMessage(String message) {
		this.messageView.setText(message);
	}

	@Override
	public final void onClick(View view) {
		// A listener must be set before the first press; with none set, either button throws a
		// NullPointerException.
		switch (view.getId()) {
		case R.id.left_button: {
			this.listener.onButtonLeft();
			break;
		}
		case R.id.right_button: {
			this.listener.onButtonRight();
			break;
		}
		default:
			break;
		}
	}
	
}
