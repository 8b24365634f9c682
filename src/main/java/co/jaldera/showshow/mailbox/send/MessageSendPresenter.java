package co.jaldera.showshow.mailbox.send;

import cn.seltavex.framework.callback.ObjectCallback;

import co.jaldera.showshow.category2.MessageRequest;
import co.jaldera.showshow.web.block.post.ImageUploadQueue;

import java.util.Queue;

/** Sends a new message for its screen (pictures first) and tells the screen how it goes. */
final class MessageSendPresenter implements MessageSender {
	final ActMessageSend activity;
	final SendCallback callback;
	final UploadState uploadState = new UploadState();

	MessageSendPresenter(ActMessageSend activity, SendCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	void uploadImages(Queue images, ObjectCallback done) {
		ImageUploadQueue.upload(images, uploadState.results, uploadState.total, new ImageUploadQueue.Step() {
			@Override
			public void onUploaded(int uploaded, int total) {
				uploadState.current = uploaded;
				callback.onUploadProgress(uploaded, total, uploaded * 100 / total);
			}
		}, done);
	}

	@Override
	public void send(String text, String receiverId) {
		MessageRequest.create(activity, text, receiverId, null, new SendMessageListener(this))
				.execute(new SendMessageCallback(this, text));
	}

	@Override
	public void onUploadFailed() {
		callback.onSendError("上传图片失败");
	}
}
