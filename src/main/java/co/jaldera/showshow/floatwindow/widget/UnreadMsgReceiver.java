/*
 * Listens for unread-message count broadcasts and drives blinking on the strip: with unread
 * messages the message icon blinks, the main icon also blinks while the strip is collapsed, and a
 * zero count stops both.
 */
package co.jaldera.showshow.floatwindow.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class UnreadMsgReceiver extends BroadcastReceiver {

	final DesktopIconView owner;

	UnreadMsgReceiver(DesktopIconView owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null
				&& action
						.equalsIgnoreCase("co.jaldera.showshow.ACTION.UNREAD_MSG_COUNT_UPDATE")) {
			// A broadcast without the extra counts as zero and clears the blinking.
			int count = intent
					.getIntExtra(
							"co.jaldera.showshow.EXTRA.UNREAD_USER_MSG_COUNT",
							0);
			if (count == 0) {
				owner.mainIcon.clearAnimation();
				owner.messageIcon.clearAnimation();
			} else {
				try {
					// Fades between full and 30% opacity every 500 ms, reversing forever until
					// clearAnimation is called.
					AlphaAnimation alphaAnimation = new AlphaAnimation(
							1, 0.3f);
					alphaAnimation.setDuration(500);
					alphaAnimation.setFillAfter(true);
					alphaAnimation
							.setRepeatMode(Animation.REVERSE);
					alphaAnimation
							.setRepeatCount(Animation.INFINITE);
					owner.messageIcon.startAnimation(alphaAnimation);
					// The main icon blinks only while the strip is collapsed, since expanding it
					// clears its animation.
					if (!owner.state.mobileDataEnabled) {
						AlphaAnimation a2 = new AlphaAnimation(
								1, 0.3f);
						a2.setDuration(500);
						a2.setFillAfter(true);
						a2.setRepeatMode(Animation.REVERSE);
						a2.setRepeatCount(Animation.INFINITE);
						owner.mainIcon.startAnimation(a2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}// end else
		}// end if
	}// end onReceive
}
