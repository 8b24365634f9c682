/*
 * Second stage of flashView: once the transparent hold ends, fades the same view from invisible to
 * opaque over 100 ms and keeps it there.
 */
package co.jaldera.showshow.floatwindow.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class FadeInListener implements Animation.AnimationListener {

	/**
	 * Held but not read in this listener.
	 */
	final DesktopIconView owner;
	private final int duration;
	private final View view;

	FadeInListener(DesktopIconView owner, View view) {
		this.owner = owner;
		this.duration = 100;
		this.view = view;
	}

	/**
	 * FillAfter keeps the view opaque after this fade, replacing the held transparent state.
	 */
	@Override
	public final void onAnimationEnd(Animation a) {
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(this.duration);
		alpha.setFillAfter(true);
		this.view.startAnimation(alpha);
	}

	@Override
	public final void onAnimationRepeat(Animation a) {
	}

	@Override
	public final void onAnimationStart(Animation a) {
	}
}
