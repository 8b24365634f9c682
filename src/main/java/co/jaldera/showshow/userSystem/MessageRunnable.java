package co.jaldera.showshow.userSystem;

/** Shows the job picked in the job dialog. */
final class MessageRunnable implements Runnable {
	private final ActUserSystemPersonInformation information;
	private final String message;

	MessageRunnable(ActUserSystemPersonInformation information, String message) {
		this.information = information;
		this.message = message;
	}

	@Override
	public void run() {
		information.jobText.setText(message);
	}
}
