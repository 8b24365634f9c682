package co.jaldera.showshow.userSystem.bindphone;

/** Shows the number the user has bound now. */
final class ChangeBindPhoneTextTask implements Runnable {
	private final ActChangeBindPhone phone;
	private final String number;

	ChangeBindPhoneTextTask(ActChangeBindPhone phone, String number) {
		this.phone = phone;
		this.number = number;
	}

	@Override
	public void run() {
		phone.currentPhoneView.setText(number);
	}
}
