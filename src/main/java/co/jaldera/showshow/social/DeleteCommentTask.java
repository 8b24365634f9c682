/*
 * Runs deleting one comment as a task action. runCore builds a WallpaperDeleteRequest2 for the
 * comment id. Its handle goes to the inherited mRequestHandle and its replies go to
 * DeleteCommentTaskCallback, which reports through listener. listener defaults to the no-op
 * DeleteCommentDelegate.EMPTY.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.WallpaperDeleteRequest2;

/**
 * 删除留言的行为类
 */
public final class DeleteCommentTask extends BaseAction {
	private final long commentId;
	DeleteCommentDelegate listener = DeleteCommentDelegate.EMPTY;
	
	/**
	 * 构造删除留言任务
	 * @param id 留言ID
	 */
	public DeleteCommentTask(long id) {
		commentId=id;
	}

	@Override
	protected void runCore() {
		DeleteCommentTaskCallback callback = new DeleteCommentTaskCallback(this);
		mRequestHandle = new WallpaperDeleteRequest2(commentId).build(callback);
	}
	
	/**
	 * 设置监听器(DeleteCommentDelegate)
	 * @param delegate 监听器
	 */
	@Override
	public Action setDelegate(TaskMarker delegate) {
		// A delegate that is not a DeleteCommentDelegate throws ClassCastException. null falls
		// back to EMPTY, so the callback never checks for null.
		DeleteCommentDelegate listener = (DeleteCommentDelegate) delegate;
		if (listener==null) 
			this.listener=DeleteCommentDelegate.EMPTY;
		else
			this.listener=listener;
		return this;
	}
}
