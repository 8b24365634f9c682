package co.jaldera.showshow.mailbox.send;

/** The reply is being checked and sent: back waits for it. */
final class SendStartTask implements Runnable {
	private final ActMessageReply reply;

	SendStartTask(ActMessageReply reply) {
		this.reply = reply;
	}

	@Override
	public void run() {
		reply.titleView.setText("发送中...");
		reply.canFinish = false;
	}
}
