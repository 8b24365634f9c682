package co.jaldera.showshow.userSystem.bindphone;

import co.jaldera.showshow.global.ToastUtil;

/** Shows a message as a toast. */
final class VerifyToastTask implements Runnable {
	private final ActVerifyBindingPhone phone;
	private final String message;

	VerifyToastTask(ActVerifyBindingPhone phone, String message) {
		this.phone = phone;
		this.message = message;
	}

	@Override
	public void run() {
		ToastUtil.show(phone, message);
	}
}
