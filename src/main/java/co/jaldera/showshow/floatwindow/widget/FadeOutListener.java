/*
 * Second stage of fadeOutView: once the opaque hold ends, fades the view to invisible over 100 ms
 * and can collapse the owner's icon list.
 */
package co.jaldera.showshow.floatwindow.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import co.jaldera.showshow.R;

final class FadeOutListener implements Animation.AnimationListener {

	final DesktopIconView owner;
	private final int duration;
	private final View view;
	private final boolean hideAfter;

	FadeOutListener(DesktopIconView owner, View view, boolean hideAfter) {
		this.owner = owner;
		this.duration = 100;
		this.view = view;
		this.hideAfter = hideAfter;
	}

	/**
	 * The fade starts before the list is hidden, so with hideAfter set the list disappears at once
	 * rather than after the 100 ms fade.
	 */
	@Override
	public final void onAnimationEnd(Animation a) {
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(this.duration);
		alpha.setFillAfter(true);
		this.view.startAnimation(alpha);
		// Only the last icon of the collapse sequence passes true, so the list is hidden after
		// every earlier fade has been scheduled.
		if (this.hideAfter) {
			this.owner.findViewById(R.id.layout_list)
					.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation a) {
	}

	@Override
	public final void onAnimationStart(Animation a) {
	}
}
