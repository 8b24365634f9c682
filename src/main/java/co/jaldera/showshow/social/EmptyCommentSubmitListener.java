/*
 * CommentSubmitListener that does nothing and backs EMPTY8; its parameter names label the success
 * triple as coin, charm and level-up counts.
 */
package co.jaldera.showshow.social;

final class EmptyCommentSubmitListener implements CommentSubmitListener {

	@Override
	public void onStartSubmitComment() {
	}

	@Override
	public void onSuccessSubmitComment(int detailCoin, int detailCharm,
			int detailLevelUp) {
	}

	@Override
	public void onFailSubmitComment(int errorCode, String message) {
	}

}
