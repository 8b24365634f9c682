package co.jaldera.showshow.mailbox.send;

import co.jaldera.showshow.category2.MessageRequest;

/** The message got no answer from the server. */
final class SendMessageListener implements MessageRequest.FailListener {
	private final MessageSendPresenter presenter;

	SendMessageListener(MessageSendPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFail() {
		presenter.callback.onSendError("网络异常，发送失败");
	}
}
