package co.jaldera.showshow.web.block.post;

import co.jaldera.showshow.api.PostApi;
import co.jaldera.showshow.category2.ResponseParser;

/** The server's answer to the reply: code 1 is done, anything else is an error with its message. */
final class ReplySuccessListener implements PostApi.SuccessListener {
	private final PostReplyPresenter presenter;

	ReplySuccessListener(PostReplyPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(String response) {
		if (ResponseParser.isSuccess(response)) {
			presenter.callback.onDone();
		} else {
			String message = ResponseParser.getErrorMessage(response);
			presenter.callback.onError(message == null ? "回复失败" : message);
		}
	}
}
