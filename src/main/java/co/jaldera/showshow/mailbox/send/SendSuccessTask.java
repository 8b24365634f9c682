package co.jaldera.showshow.mailbox.send;

import co.jaldera.showshow.global.ToastUtil;

/** The reply was sent: the screen closes. */
final class SendSuccessTask implements Runnable {
	private final ActMessageReply reply;

	SendSuccessTask(ActMessageReply reply) {
		this.reply = reply;
	}

	@Override
	public void run() {
		ToastUtil.show(reply, "发送成功");
		reply.contentEdit.setText("");
		reply.finish();
	}
}
