package co.jaldera.showshow.web.block.post;

import co.jaldera.showshow.global.ToastUtil;

/** The reply got no answer: it stays for another try. */
final class ShowRetryTask implements Runnable {
	private final ActPostReply reply;

	ShowRetryTask(ActPostReply reply) {
		this.reply = reply;
	}

	@Override
	public void run() {
		reply.titleView.setText("回复");
		reply.confirmExit = true;
		ToastUtil.show(reply, "网络异常，请重试");
	}
}
