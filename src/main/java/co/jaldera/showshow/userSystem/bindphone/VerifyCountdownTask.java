package co.jaldera.showshow.userSystem.bindphone;

import java.util.TimerTask;

/** Counts 60 seconds down to the next resend, one tick a second, through the screen's handler. */
final class VerifyCountdownTask extends TimerTask {
	private final ActVerifyBindingPhone phone;
	private int seconds = 60;

	VerifyCountdownTask(ActVerifyBindingPhone phone) {
		this.phone = phone;
	}

	@Override
	public void run() {
		phone.timerHandler.sendEmptyMessage(seconds--);
	}
}
