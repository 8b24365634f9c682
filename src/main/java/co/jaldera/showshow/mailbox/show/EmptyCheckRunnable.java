package co.jaldera.showshow.mailbox.show;

import android.view.View;

/** An empty mailbox shows the loading panel's note (a tap reads it again); otherwise the list shows. */
final class EmptyCheckRunnable implements Runnable {
	private final FragMailboxList fragment;

	EmptyCheckRunnable(FragMailboxList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		boolean empty = fragment.adapter == null || fragment.adapter.getCount() == 0;
		fragment.loadingView.setVisibility(empty ? View.VISIBLE : View.GONE);
		fragment.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
}
