/*
 * Callbacks of a comment submission: start, success with three reward counts, and failure with a
 * code and message; EMPTY8 ignores them all.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface CommentSubmitListener extends TaskMarker {

	static CommentSubmitListener EMPTY8 = new EmptyCommentSubmitListener();

	void onStartSubmitComment();

	void onSuccessSubmitComment(int i, int j, int k);

	void onFailSubmitComment(int i, String s);

}
