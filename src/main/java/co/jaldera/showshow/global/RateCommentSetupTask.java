/*
 * Runnable run on the UI thread after a successful zan. It marks the comment checked and refreshes
 * the owner's adapter, then sets the dialog layout, wires both buttons to the dialog's onClick,
 * and shows the given text.
 */
package co.jaldera.showshow.global;

import android.widget.TextView;

import co.jaldera.showshow.R;

final class RateCommentSetupTask implements Runnable {
	
	final RateCommentDialog owner;
	private final String text;
	private final boolean isFirst;
	
	RateCommentSetupTask(RateCommentDialog dialog, String string) {
		owner = dialog;
		// isFirst is always false here, so run always updates the comment and adapter before
		// building the layout.
		isFirst = false;
		text = string;
	}
	
	@Override
	public final void run() {
		if (!isFirst) {
			owner.comment.checked = true;
			owner.adapter.notifyDataSetChanged();
		}
		owner.setContentView(R.layout.dialog_rate_comment);
		owner.closeButton = owner.findViewById(R.id.btn_close);
		owner.closeButton.setOnClickListener(owner);
		owner.submitButton = owner.findViewById(R.id.btn_submit);
		owner.submitButton.setOnClickListener(owner);
		owner.messageView = (TextView) owner.findViewById(R.id.dialog_message);
		owner.messageView.setText(text);
	}
}
