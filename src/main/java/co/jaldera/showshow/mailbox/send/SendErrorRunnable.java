package co.jaldera.showshow.mailbox.send;

import co.jaldera.showshow.global.ToastUtil;

/** The message was not sent: why shows, and the message stays for another try. */
final class SendErrorRunnable implements Runnable {
	private final ActMessageSend activity;
	private final String error;

	SendErrorRunnable(ActMessageSend activity, String error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public void run() {
		activity.titleView.setText("返回");
		activity.finishOnBack = true;
		ToastUtil.show(activity, error);
	}
}
