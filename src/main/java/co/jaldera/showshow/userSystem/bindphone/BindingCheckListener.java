package co.jaldera.showshow.userSystem.bindphone;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.MobileVerifyRequest;
import co.jaldera.showshow.category2.ResponseParser;

/** Whether the number is bound already: bound asks first, free goes on to send the code. */
final class BindingCheckListener extends HttpCallback {
	private final ActBindingPhone phone;

	BindingCheckListener(ActBindingPhone phone) {
		this.phone = phone;
	}

	@Override
	public void onCallback(String response) {
		int bound = MobileVerifyRequest.parseResultCode(ResponseParser.parseResponse(response));
		if (bound == 1) {
			ActBindingPhone.postHideLoading(phone);
			ActBindingPhone.showAlreadyBoundDialog(phone);
		} else if (bound == 0) {
			ActBindingPhone.sendVerifyCode(phone, phone.getInputPhone());
		} else {
			ActBindingPhone.postBindFailed(phone);
		}
	}

	@Override
	public void onFail() {
		ActBindingPhone.postBindFailed(phone);
	}
}
