package co.jaldera.showshow.global;

import android.view.View;

final class HideViewRunnable implements Runnable {
	final EmojiExproessFragment fragment;
	private final View view;
	
	HideViewRunnable(EmojiExproessFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public final void run() {
		// The view is hidden and takes no layout space.
		this.view.setVisibility(View.GONE);
	}
}
