/*
 * Posted when a weather fetch fails. It sets state to 1 so the refresh spin stops, and shows a
 * toast saying the network is unavailable.
 */
package co.jaldera.showshow.floatwindow.weather.view;

import co.jaldera.showshow.global.ToastUtil;

final class ToastTask implements Runnable {
	ToastTask(WeatherView view) {
		this.owner = view;
	}

	@Override
	public final void run() {
		owner.state = 1;
		ToastUtil.show(owner.context, "网络何在！");
	}

	final WeatherView owner;
}
