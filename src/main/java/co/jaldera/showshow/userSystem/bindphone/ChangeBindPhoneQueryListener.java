package co.jaldera.showshow.userSystem.bindphone;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.MobileQueryRequest;
import co.jaldera.showshow.category2.ResponseParser;

/** Shows the number the server has bound to the user, "未知" when it cannot say. */
final class ChangeBindPhoneQueryListener extends HttpCallback {
	private final ActChangeBindPhone phone;

	ChangeBindPhoneQueryListener(ActChangeBindPhone phone) {
		this.phone = phone;
	}

	@Override
	public void onCallback(String response) {
		String mobile = MobileQueryRequest.parseMobile(ResponseParser.parseResponse(response));
		phone.updatePhoneView(mobile == null || mobile.length() == 0 ? "未知" : mobile);
	}

	@Override
	public void onFail() {
		phone.updatePhoneView("未知");
	}
}
