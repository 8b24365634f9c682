package co.jaldera.showshow.web.block.post;

/** The reply is being checked and sent: the title says so and back no longer asks. */
final class LoadStartTask implements Runnable {
	private final ActPostReply reply;

	LoadStartTask(ActPostReply reply) {
		this.reply = reply;
	}

	@Override
	public void run() {
		reply.titleView.setText("正在发送...");
		reply.confirmExit = false;
	}
}
