package co.jaldera.showshow.web.block.post;

import co.jaldera.showshow.global.ToastUtil;

/** The reply is longer than 1000 characters: nothing is sent. */
final class ShowEmptyTask implements Runnable {
	private final ActPostReply reply;

	ShowEmptyTask(ActPostReply reply) {
		this.reply = reply;
	}

	@Override
	public void run() {
		reply.titleView.setText("回复");
		reply.confirmExit = true;
		ToastUtil.show(reply, "回复内容不能超过1000字");
	}
}
