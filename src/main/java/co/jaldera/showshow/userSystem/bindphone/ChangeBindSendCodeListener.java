package co.jaldera.showshow.userSystem.bindphone;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.category2.VerifyCodeRequest;

/** The SMS code went out: the code screen opens for the number; otherwise the send failed. */
final class ChangeBindSendCodeListener extends HttpCallback {
	private final ActChangeBindPhone phone;

	ChangeBindSendCodeListener(ActChangeBindPhone phone) {
		this.phone = phone;
	}

	@Override
	public void onCallback(String response) {
		String data = ResponseParser.parseResponse(response);
		if (data != null && VerifyCodeRequest.parseResultCode(data) != -1) {
			ActChangeBindPhone.postHideLoading(phone);
			ActVerifyBindingPhone.start(phone, phone.boundPhone, phone.getNewPhoneText());
		} else {
			ActChangeBindPhone.postSendFailed(phone);
		}
	}

	@Override
	public void onFail() {
		ActChangeBindPhone.postSendFailed(phone);
	}
}
