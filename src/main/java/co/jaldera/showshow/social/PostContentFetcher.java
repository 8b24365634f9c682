/*
 * Fetches one post, renders its text with inline images and reports it through a
 * PostContentListener. runCore sends the request and PostContentCallback parses the reply. When
 * the text has image tags, downloadImages runs once per attachment, in sequence, while the counter
 * tracks progress; ImageDownloadCallback then renders and reports. The Activity is held weakly, so
 * callbacks check it before rendering.
 */
package co.jaldera.showshow.social;

import android.app.Activity;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.category2.PostContentRequest;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.SizeUtils;
import cn.seltavex.framework.callback.ObjectCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Queue;

/**
 * 获取帖子内容
 * 
 */
public final class PostContentFetcher extends BaseAction {

	PostContentListener listener = PostContentListener.EMPTY;

	private final String postId;
	final List images;
	final ImageDownloadCounter counter;
	final WeakReference activityRef;

	public PostContentFetcher(Activity activity, String postId, List images) {
		this.postId = postId;
		this.images = images;
		this.counter = new ImageDownloadCounter(this);
		this.activityRef = new WeakReference(activity);
	}

	/**
	 * Starts the download of the next attachment in the queue and does nothing when the queue is
	 * empty. The file is saved in the post folder under a name made by hashing its download URL.
	 */
	void downloadImages(Queue queue, ObjectCallback callback) {
		if (queue.peek() != null) {
			final String attachId = (String) queue.poll();
			final String folder = StoragePaths.postPath;
			String url = "http://sns.example/attach/download-" + attachId;
			String filePath = folder + SizeUtils.hashString(url);
			final ImageDownloadResultCallback resultCallback = new ImageDownloadResultCallback(
					this, callback, attachId, filePath, queue);
			new ImageRequest(this, ContextHolder.appContext, folder, url)
					.fetch(resultCallback);
		}
	}

	@Override
	protected void runCore() {
		this.listener.onStartFetchPostContent();
		final PostContentFetcherRef ref = new PostContentFetcherRef(this);
		PostContentRequest.create(this.postId).build(new PostContentCallback(this));
	}

	@Override
	public Action setDelegate(TaskMarker delegate) {
		return this.setListener((PostContentListener) delegate);
	}

	/**
	 * A null listener is replaced by EMPTY, so callbacks never need null checks.
	 */
	public Action setListener(PostContentListener listener) {
		if (listener == null) {
			this.listener = PostContentListener.EMPTY;
		} else {
			this.listener = listener;
		}
		return this;
	}

}
