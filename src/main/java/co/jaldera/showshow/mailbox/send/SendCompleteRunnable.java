package co.jaldera.showshow.mailbox.send;

import co.jaldera.showshow.global.ToastUtil;

/** The message was sent: the screen closes. */
final class SendCompleteRunnable implements Runnable {
	private final ActMessageSend activity;

	SendCompleteRunnable(ActMessageSend activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ToastUtil.show(activity, "发送成功");
		activity.inputEdit.setText("");
		activity.finish();
	}
}
