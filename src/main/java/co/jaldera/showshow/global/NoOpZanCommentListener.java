/*
 * Implements every ZanCommentListener callback as an empty method; one instance serves as
 * ZanCommentListener.defaultListener.
 */
package co.jaldera.showshow.global;

final class NoOpZanCommentListener implements ZanCommentListener {

	@Override
	public final void onCompleteZanComment(int code) {
	}

	@Override
	public final void onStartZanComment() {
	}

	@Override
	public final void onFailZanComment(String msg) {
	}

	@Override
	public final void onNoLogin() {
	}

	@Override
	public final void onNoNet() {
	}
}
