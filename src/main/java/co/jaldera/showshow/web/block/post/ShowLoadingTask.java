package co.jaldera.showshow.web.block.post;

import co.jaldera.showshow.global.ToastUtil;

/** The reply is empty: nothing is sent. */
final class ShowLoadingTask implements Runnable {
	private final ActPostReply reply;

	ShowLoadingTask(ActPostReply reply) {
		this.reply = reply;
	}

	@Override
	public void run() {
		reply.titleView.setText("回复");
		reply.confirmExit = true;
		ToastUtil.show(reply, "回复内容不能为空");
	}
}
