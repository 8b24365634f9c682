/*
 * Confirmation dialog for a batch operation on a list of items, driven by a two-step running flag.
 * The first press of the OK button starts a BatchDownloadTask on a new thread, switches the status
 * text and hides the second button. A second press closes the dialog and clears the flag. The
 * background task reads the items list and the shared MailboxSessionLoader held here.
 */
package co.jaldera.showshow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.fetch.MailboxSessionLoader;

import java.util.List;

public final class BatchDownloadDialog extends Dialog implements View.OnClickListener {

	/**
	 * Raw list; BatchDownloadTask casts every element to MessageThread, so it must hold only
	 * those.
	 */
	final List items;
	private Button actionButton;
	private Button cancelButton;
	private TextView statusView;
	private final Activity activity;
	MailboxSessionLoader queue = MailboxSessionLoader.getInstance();
	private boolean running = false;

	public BatchDownloadDialog(Activity activity, List items) {
		super(activity, R.style.popup_dialog);
		this.activity = activity;
		this.items = items;
		final View view = LayoutInflater.from(this.activity).inflate(
				R.layout.dialog_batch, null);
		this.statusView = (TextView) view.findViewById(R.id.text);
		this.statusView.setText(R.string.dialog_bd_checkall);
		// The view with id action is later found again as cancelButton, so it is made visible here
		// and then wired as the cancel control.
		final Button actionView = (Button) view.findViewById(R.id.action);
		actionView.setVisibility(View.VISIBLE);
		this.setContentView(view);
		this.actionButton = (Button) this.findViewById(R.id.batch_ok);
		this.actionButton.setOnClickListener(this);
		this.cancelButton = (Button) this.findViewById(R.id.action);
		this.cancelButton.setOnClickListener(this);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}

	@Override
	public final void onClick(View view) {
		if (view == actionButton) {
			// While running, the press closes the dialog through super.dismiss and resets the
			// flag. Otherwise it starts the background thread and hides the cancel button for the
			// rest of the run.
			if (this.running) {
				super.dismiss();
				this.running = false;
			} else {
				new Thread(new BatchDownloadTask(this)).start();
				this.statusView.setText(R.string.dialog_bd_downloading);
				this.cancelButton.setVisibility(View.GONE);
				this.running = true;
			}
		} else if (view == cancelButton) {
			this.dismiss();
		}
	}

}
