package co.jaldera.showshow.web.block.post;

import android.content.Context;

import cn.seltavex.framework.callback.ObjectCallback;

import java.util.Queue;

/** Sends a forum reply for its screen and tells the screen how it goes. */
final class PostReplyPresenter {
	final Context context;
	final PostReplyCallback callback;
	final UploadProgress uploadProgress = new UploadProgress();

	PostReplyPresenter(Context context, PostReplyCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	void uploadImages(Queue images, ObjectCallback done) {
		ImageUploadQueue.upload(images, uploadProgress.results, uploadProgress.total, new ImageUploadQueue.Step() {
			@Override
			public void onUploaded(int uploaded, int total) {
				uploadProgress.finished = uploaded;
				callback.onShowImage("正在上传图片", uploaded, total);
			}
		}, done);
	}
}
