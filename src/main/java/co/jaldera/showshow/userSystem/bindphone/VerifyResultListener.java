package co.jaldera.showshow.userSystem.bindphone;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.MobileBindRequest;
import co.jaldera.showshow.category2.ResponseParser;

/**
 * The bind with the SMS code: success shows the result dialog; a wrong code says so; a number
 * bound to another user, or a user bound to another number, is bound again with force (the user
 * chose to go on in the "already bound" dialog); anything else failed.
 */
final class VerifyResultListener extends HttpCallback {
	private final ActVerifyBindingPhone phone;

	VerifyResultListener(ActVerifyBindingPhone phone) {
		this.phone = phone;
	}

	@Override
	public void onCallback(String response) {
		String data = ResponseParser.getData(response);
		ActVerifyBindingPhone.postHideLoading(phone);
		if (data == null) {
			ActVerifyBindingPhone.postVerifyFailed(phone);
		} else if (ResponseParser.isSuccess(data)) {
			ActVerifyBindingPhone.showResultDialog(phone);
		} else if (MobileBindRequest.isCode13(data)) {
			phone.showMessage(ResponseParser.getErrorMessage(data));
		} else if (MobileBindRequest.isCodeMinus103(data) || MobileBindRequest.isCodeMinus104(data)) {
			ActVerifyBindingPhone.forceRequestCode(phone, phone.getPhoneNumber(), phone.getInputCode());
		} else {
			ActVerifyBindingPhone.postVerifyFailed(phone);
		}
	}

	@Override
	public void onFail() {
		phone.showRequestFailed();
	}
}
