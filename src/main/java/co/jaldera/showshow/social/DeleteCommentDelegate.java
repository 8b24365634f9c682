/*
 * Callbacks for deleting a single comment. EMPTY is a no-op that tasks use when no delegate is
 * set.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

/**
 * 删除评论的回调接口
 */
public interface DeleteCommentDelegate extends TaskMarker {
	public static final DeleteCommentDelegate EMPTY = new EmptyDeleteCommentDelegate();
	
	/**
	 * 当留言删除成功时，此方法会被回调
	 */
	void onDeleteSuccess();
	
	/**
	 * 当评论删除失败时，此方法会被回调
	 * @param msg 错误信息
	 */
	void onDeleteFail(String msg);
}
