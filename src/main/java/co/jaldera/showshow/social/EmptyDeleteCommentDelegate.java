/*
 * No-op DeleteCommentDelegate behind DeleteCommentDelegate.EMPTY.
 */
package co.jaldera.showshow.social;

final class EmptyDeleteCommentDelegate implements DeleteCommentDelegate {
	@Override public void onDeleteSuccess() {}
	@Override public void onDeleteFail(String msg) {}
}
