/*
 * Counts taps on ActPayMain's avatar layout and, from the sixth tap on, shows the page's carrier
 * billing view only when OperatorResolver detects CMCC, hiding it otherwise.
 */
package co.jaldera.showshow.pay;

import android.view.View;

import co.jaldera.telecom.Carrier;
import co.jaldera.telecom.OperatorResolver;

final class HiddenOptionClickListener implements View.OnClickListener {
    /**  宿主页面 */
    final ActPayMain activity;

    HiddenOptionClickListener(ActPayMain a) {
	this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        activity.clickCount++;
        // clickCount is never reset, so every tap after the sixth runs operator detection again.
        if (activity.clickCount >= 6) {
            OperatorResolver resolver = OperatorResolver.getInstance(activity);
            /** 移动用户才显示计费入口 */
            if ((Carrier.CMCC == resolver.detectOperator())) {
                activity.cmccView.setVisibility(View.VISIBLE);
            } else {
                activity.cmccView.setVisibility(View.GONE);
            }
        }
    }
}
