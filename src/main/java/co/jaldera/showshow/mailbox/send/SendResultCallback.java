package co.jaldera.showshow.mailbox.send;

import co.jaldera.showshow.category2.MessageRequest;

/** The server's answer to the reply: taken is kept and done; refused shows its reason. */
final class SendResultCallback implements MessageRequest.ResultListener {
	private final ReplyPresenter presenter;
	private final String text;

	SendResultCallback(ReplyPresenter presenter, String text) {
		this.presenter = presenter;
		this.text = text;
	}

	@Override
	public void onResult(String response) {
		if (SentMessages.keepIfSent(response, presenter.activity.userId, text)) {
			presenter.view.onSendFinish();
			presenter.view.onSendSuccess();
		} else {
			presenter.view.showMessage(SentMessages.reason(response));
			presenter.view.onSendFail();
		}
	}
}
