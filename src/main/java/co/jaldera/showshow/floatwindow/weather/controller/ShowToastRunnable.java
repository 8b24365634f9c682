/*
 * Shows an error message as a toast and makes the floating WeatherView visible again.
 */
package co.jaldera.showshow.floatwindow.weather.controller;

final class ShowToastRunnable implements Runnable {
	
	final ActSelectCity activity;
	private final String message;
	
	ShowToastRunnable(ActSelectCity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		activity.showToast(message);
		activity.setTipVisible(true);
	}

}
