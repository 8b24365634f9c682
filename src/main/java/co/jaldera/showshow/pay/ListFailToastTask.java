/*
 * Runnable that hides ActPayList's loading view and empty text, then shows the message as a toast.
 */
package co.jaldera.showshow.pay;

import android.view.View;

final class ListFailToastTask implements Runnable {

	final ActPayList list;
	private final String message;

	ListFailToastTask(ActPayList list, String message) {
		this.list = list;
		this.message = message;
	}

	@Override
	public void run() {
		list.loadingView.setVisibility(View.GONE);
		list.emptyText.setVisibility(View.GONE);
		list.showToast(message);
	}

}
