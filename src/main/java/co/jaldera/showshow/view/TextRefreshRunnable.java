package co.jaldera.showshow.view;

/** Puts the six digits of a time into a TimeCounterView's text views. */
final class TextRefreshRunnable implements Runnable {
	private final TimeCounterView view;
	private final String[] digits;

	TextRefreshRunnable(TimeCounterView view, String d1, String d2, String d3, String d4, String d5, String d6) {
		this.view = view;
		this.digits = new String[] {d1, d2, d3, d4, d5, d6};
	}

	@Override
	public void run() {
		view.hourTens.setText(digits[0]);
		view.hourOnes.setText(digits[1]);
		view.minuteTens.setText(digits[2]);
		view.minuteOnes.setText(digits[3]);
		view.secondTens.setText(digits[4]);
		view.secondOnes.setText(digits[5]);
	}
}
