/*
 * Receives the single combined result of downloading every image in a post and turns it into the
 * final listener call. On failure the listener gets code 1 and a localized error text. On success,
 * and only while the Activity is still reachable, the text is rendered with the map of downloaded
 * files and delivered with the title and attachments. Either way the task ends here.
 */
package co.jaldera.showshow.social;

import android.app.Activity;

import cn.seltavex.framework.callback.ObjectCallback;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.model.social.Announcement;
import co.jaldera.showshow.util.attach.ImageHelper;

import java.util.HashMap;

/**
 * 图片下载结果回调
 * 
 */
final class ImageDownloadCallback implements ObjectCallback {

	final PostContentCallback outer;
	private final Announcement info;

	ImageDownloadCallback(PostContentCallback outer, Announcement info) {
		super();
		this.outer = outer;
		this.info = info;
	}

	@Override
	public void onReceiveResult(boolean isSuccess, Object result) {
		final HashMap results = (HashMap) result;
		if (!isSuccess) {
			this.outer.fetcher.listener.onFailFetchPostContent(1, ContextHolder.appContext
					.getString(R.string.notice_fail_detail));
		} else {
			if (outer.fetcher.activityRef.get() != null) {
				// 处理图片成功，图片都下载完了，那就回调告诉调用者吧。
				outer.fetcher.listener.onFinishFetchPostContent(ImageHelper.getInstance()
						.toSpannableWithMap((Activity) this.outer.fetcher.activityRef.get(),
								this.outer.fetcher.images, info.content, results), info.title,
						info.attachments);
			}
		}

		outer.fetcher.dispatchOnExecuteCompleteEvent();;
	}

}
