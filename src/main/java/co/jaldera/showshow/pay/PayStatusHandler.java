/*
 * Updates the pay result page's status text from handler messages. It shows the processing text
 * with as many trailing dots as msg.what.
 */
package co.jaldera.showshow.pay;

import android.os.Handler;
import android.os.Message;

/**
 * Updates the processing text of the pay result page with a growing number of dots.
 */
final class PayStatusHandler extends Handler {
    final ActPayResult activity;

    PayStatusHandler(ActPayResult activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what values 0 to 3 change the text. Any other value leaves the text as it was; for
        // example, 4 does nothing.
        switch (msg.what) {
            case 0:
                activity.statusText.setText("正在处理中");
                break;
            case 1:
                activity.statusText.setText("正在处理中.");
                break;
            case 2:
                activity.statusText.setText("正在处理中..");
                break;
            case 3:
                activity.statusText.setText("正在处理中...");
                break;
        }
    }
}
