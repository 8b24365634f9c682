package co.jaldera.showshow.mailbox.send;

/** The message is being checked and sent: back waits for it. */
final class SendStartRunnable implements Runnable {
	private final ActMessageSend activity;

	SendStartRunnable(ActMessageSend activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.titleView.setText("发送中...");
		activity.finishOnBack = false;
	}
}
