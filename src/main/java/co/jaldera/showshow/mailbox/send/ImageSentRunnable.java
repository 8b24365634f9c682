package co.jaldera.showshow.mailbox.send;

import co.jaldera.showshow.global.ToastUtil;

/** A picture of the message is on the server. */
final class ImageSentRunnable implements Runnable {
	private final ActMessageSend activity;
	private final String url;
	private final long messageId;

	ImageSentRunnable(ActMessageSend activity, String url, long messageId) {
		this.activity = activity;
		this.url = url;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		ToastUtil.show(activity, "图片已上传");
	}
}
