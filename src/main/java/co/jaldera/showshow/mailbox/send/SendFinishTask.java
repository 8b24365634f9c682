package co.jaldera.showshow.mailbox.send;

/** The send is over: back leaves again. */
final class SendFinishTask implements Runnable {
	private final ActMessageReply reply;

	SendFinishTask(ActMessageReply reply) {
		this.reply = reply;
	}

	@Override
	public void run() {
		reply.titleView.setText("");
		reply.canFinish = true;
	}
}
