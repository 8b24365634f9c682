package co.jaldera.showshow.web.block.post;

import co.jaldera.showshow.global.ToastUtil;

/** The server refused the reply, or a picture did not go up: the message shows and the reply stays. */
final class ShowErrorTask implements Runnable {
	private final ActPostReply reply;
	private final String message;

	ShowErrorTask(ActPostReply reply, String message) {
		this.reply = reply;
		this.message = message;
	}

	@Override
	public void run() {
		reply.titleView.setText("回复");
		reply.confirmExit = true;
		ToastUtil.show(reply, message);
	}
}
