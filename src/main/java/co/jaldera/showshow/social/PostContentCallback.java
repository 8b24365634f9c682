/*
 * Turns the post request reply into either a direct listener result or a queue of image downloads.
 * A reply that cannot be parsed, or a network failure, reports code 1 with a localized message and
 * ends the task.
 */
package co.jaldera.showshow.social;

import android.app.Activity;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.model.social.Announcement;
import co.jaldera.showshow.util.attach.ImageHelper;

import java.util.LinkedList;

final class PostContentCallback extends HttpCallback {
	final PostContentFetcher fetcher;

	PostContentCallback(PostContentFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void onCallback(String responseString) {
		Announcement ann = Announcement.parseAnnouncement(responseString);
		if (ann == null) {
			// 数据为空的问题
			this.fetcher.listener.onFailFetchPostContent(1, ContextHolder.appContext.getString(R.string.notice_fail_detail));
			this.fetcher.dispatchOnExecuteCompleteEvent();
		} else {
			// 处理成功咯～
			LinkedList attaches = ImageHelper.getInstance().extractImageTags(ann.content);
			// With no image tags the content is rendered at once and the task ends here. If the
			// Activity is gone, the listener is skipped but the task still ends.
			if (attaches.size() == 0) {
				if (fetcher.activityRef.get() != null) {
					// 没有图片，那就直接处理完回调过去
					this.fetcher.listener.onFinishFetchPostContent(ImageHelper.getInstance()
							.toSpannable((Activity) this.fetcher.activityRef.get(), this.fetcher.images,
									ann.content), ann.title, ann.attachments);
				}
				
				this.fetcher.dispatchOnExecuteCompleteEvent();
			} else {
				ImageDownloadCallback callback = new ImageDownloadCallback(this, ann);
				if (attaches != null && attaches.size() > 0) {
					// The counter is reset to this queue's size before the first download so that
					// its total matches. ImageDownloadCallback then ends the task.
					fetcher.counter.reset(attaches.size());
					fetcher.downloadImages(attaches, callback);
				}
			}
		}

	}

	@Override
	public void onFail() {
		this.fetcher.listener.onFailFetchPostContent(1, ContextHolder.appContext.getString(R.string.notice_fail_detail));
		this.fetcher.dispatchOnExecuteCompleteEvent();
	}
}
