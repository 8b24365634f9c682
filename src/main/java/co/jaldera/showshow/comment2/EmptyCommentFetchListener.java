/*
 * No-op CommentFetchListener held in EMPTY6 so CommentFetcher can call its listener without null
 * checks; every callback, including the login and network ones, does nothing.
 */
package co.jaldera.showshow.comment2;

final class EmptyCommentFetchListener implements CommentFetchListener {
	@Override
	public final void onStartFetchCommentData(final boolean showProgressDialog) {
	}

	@Override
	public final void onCompletedFetchCommentData(final String response, final boolean refresh) {
	}

	@Override
	public final void onFailFetchCommentData(String reason) {
	}

	@Override
	public final void onNoNet() {
	}

	@Override
	public final void onNoLogin() {
	}
}
