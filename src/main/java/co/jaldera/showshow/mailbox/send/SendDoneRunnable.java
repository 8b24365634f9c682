package co.jaldera.showshow.mailbox.send;

/** The send is over: back leaves again. */
final class SendDoneRunnable implements Runnable {
	private final ActMessageSend activity;

	SendDoneRunnable(ActMessageSend activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.titleView.setText("返回");
		activity.finishOnBack = true;
	}
}
