package co.jaldera.showshow.userSystem.bindphone;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.category2.VerifyCodeRequest;

/** A new SMS code was asked for: says whether it went out. */
final class VerifySendCodeListener extends HttpCallback {
	private final ActVerifyBindingPhone phone;

	VerifySendCodeListener(ActVerifyBindingPhone phone) {
		this.phone = phone;
	}

	@Override
	public void onCallback(String response) {
		String data = ResponseParser.parseResponse(response);
		if (data != null && VerifyCodeRequest.parseResultCode(data) != -1) {
			phone.showMessage("获取验证码成功");
		} else {
			ActVerifyBindingPhone.postSendFailed(phone);
		}
	}

	@Override
	public void onFail() {
		ActVerifyBindingPhone.postSendFailed(phone);
	}
}
