package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

import java.util.List;

/**
 * 获取帖子内容回调
 * 
 */
public interface PostContentListener extends TaskMarker {


	/**
	 * Shared no-op listener installed by setListener(null). The shown callers always pass code 1
	 * on failure.
	 */
	public static final PostContentListener EMPTY = new EmptyPostContentListener();

	/**
	 * 开始获取内容回调
	 */
	void onStartFetchPostContent();

	/**
	 * 获取数据完成回调
	 * 
	 * @param content
	 * @param title
	 * @param attachInfos
	 *            附件列表
	 */
	void onFinishFetchPostContent(CharSequence content, String title, List attachInfos);

	/**
	 * 加载数据失败回调
	 */
	void onFailFetchPostContent(int code, String message);
}
