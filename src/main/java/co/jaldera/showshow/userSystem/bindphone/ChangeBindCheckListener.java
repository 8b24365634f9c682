package co.jaldera.showshow.userSystem.bindphone;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.MobileVerifyRequest;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * Whether the new number is bound already: to this user it is no change, to another one asks first,
 * free goes on to send the code.
 */
final class ChangeBindCheckListener extends HttpCallback {
	private final ActChangeBindPhone phone;
	private final LDUserInfo user;

	ChangeBindCheckListener(ActChangeBindPhone phone, LDUserInfo user) {
		this.phone = phone;
		this.user = user;
	}

	@Override
	public void onCallback(String response) {
		String data = ResponseParser.parseResponse(response);
		int bound = MobileVerifyRequest.parseResultCode(data);
		if (bound == 1 && user.getUuid().equals(MobileVerifyRequest.parseUuid(data))) {
			ActChangeBindPhone.postHideLoading(phone);
			ToastUtil.show(phone, "该手机号已绑定当前帐号");
		} else if (bound == 1) {
			ActChangeBindPhone.postHideLoading(phone);
			ActChangeBindPhone.showAlreadyBoundDialog(phone);
		} else if (bound == 0) {
			ActChangeBindPhone.sendVerifyCode(phone, phone.getNewPhoneText());
		} else {
			ActChangeBindPhone.postBindFailed(phone);
		}
	}

	@Override
	public void onFail() {
		ActChangeBindPhone.postBindFailed(phone);
	}
}
