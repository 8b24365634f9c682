/*
 * Thread whose run method makes the owning weather view visible.
 */
package co.jaldera.showshow.floatwindow.weather.view;

import android.view.View;

/**
 * 
 * 使现实天气窗口延迟的过程
 * 
 */
final class ShowLaterThread extends Thread {
	ShowLaterThread(WeatherView view) {
		this.owner = view;
	}

	@Override
	public void run() {
		owner.setVisibility(View.VISIBLE);
	}

	final WeatherView owner;
}
