package co.jaldera.showshow.userSystem.bindphone;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Shows the seconds left (what); at 0 the countdown ends and a code may be asked for again. */
final class VerifyTimerHandler extends Handler {
	private final ActVerifyBindingPhone phone;

	VerifyTimerHandler(ActVerifyBindingPhone phone) {
		this.phone = phone;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what > 0) {
			ActVerifyBindingPhone.canResend = false;
			phone.countdownView.setText(String.valueOf(msg.what));
		} else {
			ActVerifyBindingPhone.canResend = true;
			phone.countdownView.setVisibility(View.GONE);
			if (phone.countdownTimer != null) {
				phone.countdownTimer.cancel();
			}
			ActVerifyBindingPhone.clearCountdownTimer(phone);
		}
	}
}
