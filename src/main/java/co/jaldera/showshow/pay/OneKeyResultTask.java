package co.jaldera.showshow.pay;

import android.view.View;

final class OneKeyResultTask implements Runnable {

	final ActPayDetailForOneKey page;
	private final String message;

	OneKeyResultTask(ActPayDetailForOneKey page, String message) {
		this.page = page;
		this.message = message;
	}

	@Override
	public void run() {
		// A reply of "sendsms", in any case, starts the countdown at once. Any other text is the
		// bound card list from UserInfoTask. The message must not be null.
		if (message.equalsIgnoreCase("sendsms")) {
			page.handler.postDelayed(page.countdownTask, 0);
		} else {
			ActPayDetailForOneKey.showBankCards(page, message);
		}
		page.infoLayout.setVisibility(View.GONE);
	}

}
