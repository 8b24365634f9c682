package co.jaldera.showshow.mailbox.send;

import co.jaldera.showshow.global.ToastUtil;

/** The message is empty: nothing is sent. */
final class SendCancelRunnable implements Runnable {
	private final ActMessageSend activity;

	SendCancelRunnable(ActMessageSend activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.titleView.setText("返回");
		activity.finishOnBack = true;
		ToastUtil.show(activity, "请输入内容");
	}
}
