/*
 * Handles the result of one image download and then starts the next, so images are fetched one at
 * a time from the shared queue.
 */
package co.jaldera.showshow.social;

import cn.seltavex.framework.callback.ObjectCallback;
import cn.seltavex.framework.callback.ResultCallback;

import java.util.HashMap;
import java.util.Queue;

final class ImageDownloadResultCallback implements ResultCallback {

	final PostContentFetcher owner;
	private final ObjectCallback callback;
	private final String fileName;
	private final String filePath;
	private final Queue pending;

	ImageDownloadResultCallback(PostContentFetcher owner, ObjectCallback callback, String fileName, String filePath,
			Queue pending) {
		this.owner = owner;
		this.callback = callback;
		this.fileName = fileName;
		this.filePath = filePath;
		this.pending = pending;
	}

	/**
	 * 回调结果
	 * 
	 * @param responseString
	 */
	@Override
	public void onReceiveResult(boolean isSuccess, String responseString) {
		// Any single failure aborts the batch: the counter is cleared, the combined callback gets
		// false with an empty map, and no further images are requested.
		if (!isSuccess) {
			// 下载图片失败了，直接回调返回即可。
			owner.counter.reset(0);
			callback.onReceiveResult(false, new HashMap());
		} else {
			// 想希望完成之后携带filePath同时一并返回去
			ImageDownloadCounter counter = owner.counter;
			counter.completed++;
			counter.results.put(fileName, filePath);
			// With three attachments, for example, total is 3. The first two successes each start
			// the next download, and the third brings completed to 3 and reports the full map.
			if (owner.counter.completed >= owner.counter.total)
				// 已经下载完了，回调返回结果
				callback.onReceiveResult(true, owner.counter.results);
			else {
				// 还有图片要下载，接着开始下载哦～
				owner.downloadImages(pending, callback);
			}
		}
	}
}
