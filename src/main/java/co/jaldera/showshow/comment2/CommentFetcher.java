/*
 * Starts comment-list requests for one item and reports start, success and failure to a listener
 * that is never null. A no-op listener stands in whenever none is set.
 */
package co.jaldera.showshow.comment2;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.CommentListRequest;

public final class CommentFetcher extends RequestAction {
	/**
	 * CommentFetchCallback reads this field only when the reply arrives, so a later setListener
	 * also redirects replies to requests already in flight.
	 */
	CommentFetchListener listener = CommentFetchListener.EMPTY6;

	/**
	 * 设定评论获取监听器，传入null代表取消设定
	 * 
	 * @param listener
	 */
		public final Action setListener(CommentFetchListener listener) {
			if (listener == null) {
				this.listener = CommentFetchListener.EMPTY6;
			} else {
				this.listener = listener;
			}
			return this;
		}

	/**
	 * 获取某个wallpaperId条目的评论数据
	 * 
	 * @param wallpaperId
	 * @param channelId
	 * @param count
	 * @param pageIndex
	 * @param refresh
	 * @param showProgressDialog
	 */
	public final void fetchComments(final String wallpaperId, final String channelId, final int count, final int pageIndex, final boolean refresh, final boolean showProgressDialog) {
		// Without a connection the listener gets only the "nonet" failure, with no start call
		// before it.
		if (DeviceInfo.getInstance().isNetworkConnected()) {
			listener.onStartFetchCommentData(showProgressDialog);
			try {
			    mRequestHandle = new CommentListRequest(wallpaperId, channelId, count, pageIndex).build(new CommentFetchCallback(this, refresh));
			} catch (Exception e) {
			}
		} else {
			listener.onFailFetchCommentData("nonet");
		}
	}


	@Override
	public final Action setDelegate(final Releasable delegate) {
		// A null delegate passes the cast and resets to the no-op listener; a Releasable that is
		// not a CommentFetchListener throws ClassCastException.
		return setListener((CommentFetchListener) delegate);
	}
}
