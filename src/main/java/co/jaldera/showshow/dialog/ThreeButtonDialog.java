/*
 * Dialog with a title and three buttons. It reports the pressed button, together with the int
 * value given to the constructor, to a ButtonPressListener and then dismisses itself. Button texts
 * come from the layout unless one of the three setters overrides them.
 */
package co.jaldera.showshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.view.ButtonPressListener;

public final class ThreeButtonDialog extends Dialog implements android.view.View.OnClickListener {

	private final String title;
	/**
	 * Passed back unchanged with every button event, so the listener can tell which entry the
	 * dialog was opened for.
	 */
	private final int position;
	private Button leftButton;
	private Button mediumButton;
	private Button rightButton;
	private ButtonPressListener listener;

	public ThreeButtonDialog(Context context, String title, int value) {
		super(context, R.style.device_bind_progress_dialog);
		this.title = title;
		this.position = value;
		this.setContentView(R.layout.dialog_three_button);
		((TextView) this.findViewById(R.id.three_btn_title)).setText(this.title);
		this.leftButton = (Button) this.findViewById(R.id.btnOK);
		this.leftButton.setOnClickListener(this);
		this.mediumButton = (Button) this.findViewById(R.id.btnDelete);
		this.mediumButton.setOnClickListener(this);
		this.rightButton = (Button) this.findViewById(R.id.btnCancel);
		this.rightButton.setOnClickListener(this);
	}

	public final void setListener(ButtonPressListener listener) {
		this.listener = listener;
	}
	
	public final void setLeftButtonText(String text) {
		this.leftButton.setText(text);
	}

	public final void setMediumButtonText(String text) {
		this.mediumButton.setText(text);
	}

	public final void setRightButtonText(String text) {
		this.rightButton.setText(text);
	}
	
	@Override
	public final void onClick(View view) {
		// With no listener set, presses do nothing and the dialog stays open; with one, the dialog
		// closes after the event is delivered.
		if (this.listener != null) {
			if (view == this.leftButton) {
				this.listener.onLeftBtnPressed(position);
			} else if (view == this.mediumButton) {
				this.listener.onMediumBtnPressed(position);
			} else if (view == this.rightButton) {
				this.listener.onRightBtnPressed(position);
			}
			this.dismiss();
		}
	}

}
