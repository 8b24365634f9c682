/*
 * Handles the server refusing the change (code -14): hides progress and input, shows the limit
 * text and sets state 2 so that the next confirm tap restores the input.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.R;

final class SignatureLimitTask implements Runnable {
	
	final SignatureDialog dialog;

	SignatureLimitTask(SignatureDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.progressView.setVisibility(View.GONE);
		dialog.state = 2; //服务器拒绝修改
		dialog.input.setVisibility(View.GONE);
		dialog.messageView.setText(dialog.activity.getString(R.string.myinfo_signature_limit));
	}

}
