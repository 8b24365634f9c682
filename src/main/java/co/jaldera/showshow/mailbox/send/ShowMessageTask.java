package co.jaldera.showshow.mailbox.send;

import co.jaldera.showshow.global.ToastUtil;

/** Shows a message about the reply. */
final class ShowMessageTask implements Runnable {
	private final ActMessageReply reply;
	private final String msg;

	ShowMessageTask(ActMessageReply reply, String msg) {
		this.reply = reply;
		this.msg = msg;
	}

	@Override
	public void run() {
		ToastUtil.show(reply, msg);
	}
}
