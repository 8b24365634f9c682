/*
 * Callbacks for comment deletion that carries a reward. These cover start, rewarded completion,
 * failure with a message, and a business-logic failure with a code. EMPTY7 is the no-op default.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

/**
 * 删除评论奖励任务监听器
 */
public interface DeleteCommentRewardDelegate extends TaskMarker {
	public static final DeleteCommentRewardDelegate EMPTY7 = new EmptyDeleteCommentRewardDelegate();
	
	/**
	 * 通知开始删除
	 * @param str 提示语
	 * @param mode 删除评论类型
	 */
	void onStartDeleteComment(String str, int mode);
	
	/**
	 * 删除评论成功
	 * @param accBuffer 增加的金币数量
	 * @param charmCount 增加的魅力值
	 * @param mode 删除评论类型
	 */
	void onCompletedDeleteComment(int accBuffer, int charmCount, int mode);
	
	/**
	 * 删除评论失败
	 * @param str 提示语
	 */
	void onFailDeleteComment(String str);
	
	/**
	 * 删除评论业务逻辑执行错误
	 * @param code 业务逻辑失败返回的错误码
	 */
	void onFailDelete(int code);
}
