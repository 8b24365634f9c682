package co.jaldera.showshow.mailbox.send;

import co.jaldera.showshow.global.ToastUtil;

/** A picture of the reply is on the server. */
final class UploadDoneTask implements Runnable {
	private final ActMessageReply reply;
	private final String url;
	private final long imageSize;

	UploadDoneTask(ActMessageReply reply, String url, long imageSize) {
		this.reply = reply;
		this.url = url;
		this.imageSize = imageSize;
	}

	@Override
	public void run() {
		ToastUtil.show(reply, "图片已上传");
	}
}
