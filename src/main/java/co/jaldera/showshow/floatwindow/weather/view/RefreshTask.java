/*
 * Posted when a weather fetch finishes. It sets the view's state to 1 so that the refresh spin
 * stops.
 */
package co.jaldera.showshow.floatwindow.weather.view;

final class RefreshTask implements Runnable {
	RefreshTask(WeatherView view) {
		this.owner = view;
	}

	@Override
	public final void run() {
		owner.state = 1;
	}

	final WeatherView owner;
}
