/*
 * Runnable that hides ActPayList's loading view and empty text and opens a MessageDialog with the
 * message on that activity; it must run on the UI thread.
 */
package co.jaldera.showshow.pay;

import android.view.View;

import co.jaldera.showshow.dialog2.MessageDialog;

final class ListShowDialogTask implements Runnable {

	final ActPayList list;
	private final String message;

	ListShowDialogTask(ActPayList list, String message) {
		this.list = list;
		this.message = message;
	}

	@Override
	public void run() {
		list.loadingView.setVisibility(View.GONE);
		list.emptyText.setVisibility(View.GONE);
		MessageDialog dialog = new MessageDialog(list);
		dialog.setDialogContent(message);
		dialog.show();
	}

}
