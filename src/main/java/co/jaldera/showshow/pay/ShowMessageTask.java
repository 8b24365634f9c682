/*
 * Runnable that makes an ActPayDetail page's info layout and text view visible and sets the given
 * message on the text view; it touches views, so it must run on the UI thread.
 */
package co.jaldera.showshow.pay;

import android.view.View;

final class ShowMessageTask implements Runnable {
    /** 宿主页面 */
    final ActPayDetail   activity;
    /** 显示信息字符串 */
    private final String message;

    ShowMessageTask(ActPayDetail a, String message) {
	this.activity = a;
	this.message = message;
    }

    @Override
    public final void run() {
	activity.infoLayout.setVisibility(View.VISIBLE);
	activity.infoText.setVisibility(View.VISIBLE);
	activity.infoText.setText(message);
    }
}
