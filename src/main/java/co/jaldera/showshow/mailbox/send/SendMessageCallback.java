package co.jaldera.showshow.mailbox.send;

import co.jaldera.showshow.category2.MessageRequest;

/** The server's answer to the message: taken is kept and done; refused is an error with its reason. */
final class SendMessageCallback implements MessageRequest.ResultListener {
	private final MessageSendPresenter presenter;
	private final String text;

	SendMessageCallback(MessageSendPresenter presenter, String text) {
		this.presenter = presenter;
		this.text = text;
	}

	@Override
	public void onResult(String response) {
		if (SentMessages.keepIfSent(response, presenter.activity.receiverId, text)) {
			presenter.callback.onSendFinished();
			presenter.callback.onSendComplete();
		} else {
			presenter.callback.onSendError(SentMessages.reason(response));
		}
	}
}
