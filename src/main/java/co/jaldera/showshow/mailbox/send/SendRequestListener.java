package co.jaldera.showshow.mailbox.send;

import co.jaldera.showshow.category2.MessageRequest;

/** The reply got no answer from the server. */
final class SendRequestListener implements MessageRequest.FailListener {
	private final ReplyPresenter presenter;

	SendRequestListener(ReplyPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFail() {
		presenter.view.showMessage("网络异常，发送失败");
		presenter.view.onSendFail();
	}
}
