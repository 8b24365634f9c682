/*
 * Listens to the refresh icon's endless rotation and cancels it once WeatherView.state shows that
 * loading has finished.
 */
package co.jaldera.showshow.floatwindow.weather.view;

import android.view.animation.Animation;

final class RotateListener implements Animation.AnimationListener {
	RotateListener(WeatherView view) {
		this.owner = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// The check runs only at each repeat, every 500 ms, so the icon always completes its
		// current turn. Afterward state is reset to 0 in both cases.
		if (1 == owner.state) {	
			animation.cancel();
		}
		owner.state = 0;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	final WeatherView owner;
}
