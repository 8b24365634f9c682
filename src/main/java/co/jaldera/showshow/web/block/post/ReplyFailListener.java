package co.jaldera.showshow.web.block.post;

import co.jaldera.showshow.api.PostApi;

/** The reply got no answer from the server. */
final class ReplyFailListener implements PostApi.FailListener {
	private final PostReplyPresenter presenter;

	ReplyFailListener(PostReplyPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFail() {
		presenter.callback.onRetry();
	}
}
