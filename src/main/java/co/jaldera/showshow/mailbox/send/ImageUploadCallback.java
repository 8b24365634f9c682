package co.jaldera.showshow.mailbox.send;

import cn.seltavex.framework.callback.ObjectCallback;

import co.jaldera.showshow.util.attach.ImageHelper;

import java.util.HashMap;

/** The message's pictures are up: the text gets their server keys and is sent; a failed upload is told. */
final class ImageUploadCallback implements ObjectCallback {
	private final MessageSender sender;
	private final ImageHelper helper;
	private final String content;
	private final String receiverId;

	ImageUploadCallback(MessageSender sender, ImageHelper helper, String content, String receiverId) {
		this.sender = sender;
		this.helper = helper;
		this.content = content;
		this.receiverId = receiverId;
	}

	@Override
	public void onReceiveResult(boolean success, Object result) {
		if (success) {
			sender.send(helper.convertTags(content, (HashMap) result), receiverId);
		} else {
			sender.onUploadFailed();
		}
	}
}
