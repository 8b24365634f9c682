package co.jaldera.showshow.mailbox.send;

/** A picture of the message went up: the title counts them. */
final class ImageProgressRunnable implements Runnable {
	private final ActMessageSend activity;
	private final int progress;
	private final int current;
	private final int total;

	ImageProgressRunnable(ActMessageSend activity, int progress, int current, int total) {
		this.activity = activity;
		this.progress = progress;
		this.current = current;
		this.total = total;
	}

	@Override
	public void run() {
		activity.titleView.setText("上传图片 " + current + "/" + total + " (" + progress + "%)");
	}
}
