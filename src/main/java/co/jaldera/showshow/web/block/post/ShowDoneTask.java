package co.jaldera.showshow.web.block.post;

import co.jaldera.showshow.global.ToastUtil;

/** The reply was posted: the screen closes. */
final class ShowDoneTask implements Runnable {
	private final ActPostReply reply;

	ShowDoneTask(ActPostReply reply) {
		this.reply = reply;
	}

	@Override
	public void run() {
		ToastUtil.show(reply, "回复成功");
		reply.setResult(android.app.Activity.RESULT_OK);
		reply.finish();
	}
}
