package co.jaldera.showshow.mailbox.send;

import cn.seltavex.framework.callback.ObjectCallback;

import co.jaldera.showshow.category2.MessageRequest;
import co.jaldera.showshow.web.block.post.ImageUploadQueue;

import java.util.Queue;

/** Sends a reply message for its screen (pictures first) and tells the screen how it goes. */
final class ReplyPresenter implements MessageSender {
	final ActMessageReply activity;
	final MessageSendView view;
	final UploadProgress uploadProgress = new UploadProgress();

	ReplyPresenter(ActMessageReply activity, MessageSendView view) {
		this.activity = activity;
		this.view = view;
	}

	void uploadImages(Queue images, ObjectCallback done) {
		ImageUploadQueue.upload(images, uploadProgress.results, uploadProgress.total, new ImageUploadQueue.Step() {
			@Override
			public void onUploaded(int uploaded, int total) {
				uploadProgress.uploaded = uploaded;
				view.onSendProgress(uploaded * 100 / total, uploaded, total);
			}
		}, done);
	}

	@Override
	public void send(String text, String receiverId) {
		MessageRequest.create(activity, text, receiverId, null, new SendRequestListener(this))
				.execute(new SendResultCallback(this, text));
	}

	@Override
	public void onUploadFailed() {
		view.showMessage("上传图片失败");
		view.onSendFail();
	}
}
