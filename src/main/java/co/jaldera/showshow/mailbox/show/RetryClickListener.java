package co.jaldera.showshow.mailbox.show;

import android.view.View;

/** A tap on the loading panel reads the message sessions again. */
final class RetryClickListener implements View.OnClickListener {
	private final FragMailboxList fragment;

	RetryClickListener(FragMailboxList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loader.load();
	}
}
