/*
 * Runnable that hides ActPayDetail's info panel and text, then shows the message as a toast.
 */
package co.jaldera.showshow.pay;

import android.view.View;

final class PayDetailFailTask implements Runnable {

	final ActPayDetail detail;
	private final String message;

	PayDetailFailTask(ActPayDetail detail, String message) {
		this.detail = detail;
		this.message = message;
	}

	@Override
	public void run() {
		detail.infoLayout.setVisibility(View.GONE);
		detail.infoText.setVisibility(View.GONE);
		detail.showToast(message);
	}

}
