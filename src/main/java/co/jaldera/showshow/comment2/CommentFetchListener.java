package co.jaldera.showshow.comment2;

import co.jaldera.a.b.action.Releasable;

/**
 * Implementations also receive onNoNet and onNoLogin; fetch failures arrive through
 * onFailFetchCommentData as "nonet" or "nodata".
 */
public interface CommentFetchListener extends Releasable, LoginStateListener {
	/**
	 * 开始同步评论数据
	 * 
	 * @param showProgressDialog
	 *            是否显示加载等待进度条
	 */

	public void onStartFetchCommentData(final boolean showProgressDialog);

	/**
	 * 同步某个条目的评论数据成功
	 * 
	 * @param response
	 *            评论数据
	 * @param refresh
	 *            是否刷新，否为翻页加载
	 */
	public void onCompletedFetchCommentData(final String response, final boolean refresh);

	/**
	 * 同步评论失败
	 * 
	 * @param reason
	 *            失败原因
	 */
	public void onFailFetchCommentData(String reason);

	public static final CommentFetchListener EMPTY6 = new EmptyCommentFetchListener();
}
