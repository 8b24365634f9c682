/*
 * Runs after a city code is submitted successfully: it shows a success toast, calls showLater on
 * the floating WeatherView if one exists, then finishes the activity.
 */
package co.jaldera.showshow.floatwindow.weather.controller;

import co.jaldera.showshow.floatwindow.weather.view.WeatherView;

final class ToastAndFinishRunnable implements Runnable {

	final ActSelectCity activity;

	ToastAndFinishRunnable(ActSelectCity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showToast("提交成功！");
		WeatherView view = WeatherView.getInstance(activity);
		if (view != null) {
			view.showLater();
		}
		activity.finish();
	}

}
