package co.jaldera.showshow.web.block.post;

import cn.seltavex.framework.callback.ObjectCallback;

import co.jaldera.showshow.api.PostApi;
import co.jaldera.showshow.util.attach.ImageHelper;

import java.util.HashMap;

/** The reply's pictures are up: the text gets their server keys and is sent; a failed upload is an error. */
final class ImageUploadCallback implements ObjectCallback {
	private final PostReplyPresenter presenter;
	private final ImageHelper helper;
	private final String content;
	private final String postId;

	ImageUploadCallback(PostReplyPresenter presenter, ImageHelper helper, String content, String postId) {
		this.presenter = presenter;
		this.helper = helper;
		this.content = content;
		this.postId = postId;
	}

	@Override
	public void onReceiveResult(boolean success, Object result) {
		if (success) {
			String text = helper.convertTags(content, (HashMap) result);
			PostApi.reply(presenter.context, postId, text, new ReplySuccessListener(presenter))
					.setFailListener(new ReplyFailListener(presenter));
		} else {
			presenter.callback.onError("上传图片失败");
		}
	}
}
