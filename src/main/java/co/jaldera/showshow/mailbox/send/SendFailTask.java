package co.jaldera.showshow.mailbox.send;

/** The reply was not sent: it stays for another try and back leaves again. */
final class SendFailTask implements Runnable {
	private final ActMessageReply reply;

	SendFailTask(ActMessageReply reply) {
		this.reply = reply;
	}

	@Override
	public void run() {
		reply.titleView.setText("");
		reply.canFinish = true;
	}
}
