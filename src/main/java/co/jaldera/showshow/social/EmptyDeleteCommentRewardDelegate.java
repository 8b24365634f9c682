/*
 * No-op DeleteCommentRewardDelegate behind EMPTY7. Every callback is ignored, so tasks can invoke
 * it without checking for null.
 */
package co.jaldera.showshow.social;

final class EmptyDeleteCommentRewardDelegate implements DeleteCommentRewardDelegate {
	@Override public void onCompletedDeleteComment(int accBuffer,int charmCount,int delcommentMode) {}
	@Override public void onFailDelete(int code) {}
	@Override public void onFailDeleteComment(String str) {}
	@Override public void onStartDeleteComment(String str, int delcommentMode) {}
}
