/*
 * Runnable that hides ActPayDetailForOneKey's info panel and shows the message as a toast.
 */
package co.jaldera.showshow.pay;

import android.view.View;

final class OneKeyFailToastTask implements Runnable {

	final ActPayDetailForOneKey page;
	private final String message;

	OneKeyFailToastTask(ActPayDetailForOneKey page, String message) {
		this.page = page;
		this.message = message;
	}

	@Override
	public void run() {
		page.infoLayout.setVisibility(View.GONE);
		page.showToast(message);
	}

}
