package co.jaldera.showshow.mailbox.send;

/** A picture of the reply went up: the title counts them. */
final class SendProgressTask implements Runnable {
	private final ActMessageReply reply;
	private final int total;
	private final int value;
	private final int part;

	SendProgressTask(ActMessageReply reply, int total, int value, int part) {
		this.reply = reply;
		this.total = total;
		this.value = value;
		this.part = part;
	}

	@Override
	public void run() {
		reply.titleView.setText("上传图片 " + part + "/" + total + " (" + value + "%)");
	}
}
