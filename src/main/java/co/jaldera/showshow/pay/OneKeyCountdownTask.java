/*
 * Runnable that ticks the send-code countdown on ActPayDetailForOneKey. Each run decrements
 * countdown, shows it on a greyed, unclickable button and reposts itself one second later.
 */
package co.jaldera.showshow.pay;

import co.jaldera.showshow.R;

final class OneKeyCountdownTask implements Runnable {

	final ActPayDetailForOneKey page;

	OneKeyCountdownTask(ActPayDetailForOneKey page) {
		this.page = page;
	}

	@Override
	public void run() {
		this.page.countdown--;
		this.page.sendCodeButton.setText(this.page.countdown + "秒重新获取");
		this.page.sendCodeButton.setBackgroundResource(R.drawable.bt_grey);
		this.page.sendCodeButton.setClickable(false);
		this.page.sendCodeButton.setTextColor(this.page.getResources().getColor(
				R.color.button_text_grey));
		this.page.handler.postDelayed(this.page.countdownTask, 1000);
		// A countdown of 3 gives runs showing 2, 1 and 0. The third run removes the repeat it just
		// posted and re-enables the button.
		if (this.page.countdown == 0) {
			this.page.handler.removeCallbacks(this.page.countdownTask);
			this.page.sendCodeButton.setText("重新获取");
			this.page.sendCodeButton
					.setBackgroundResource(R.drawable.bt_message);
			this.page.sendCodeButton.setClickable(true);
			this.page.sendCodeButton.setTextColor(this.page.getResources().getColor(
					R.color.button_text_blue));
		}
	}

}
