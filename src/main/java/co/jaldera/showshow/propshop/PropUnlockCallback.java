/*
 * Handles the reply to the work-count request for the publish prop. On success it reads count and
 * opens ActLocalUnlocker when the count is positive, and otherwise explains that the user has no
 * animated lock-screen work. A failed reply shows the server's message, and a failed request shows
 * a network error.
 */
package co.jaldera.showshow.propshop;

import android.content.Intent;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.ui.ActLocalUnlocker;

import org.json.JSONException;
import org.json.JSONObject;

final class PropUnlockCallback extends HttpCallback {

    final PropConfirmListener listener;

    PropUnlockCallback(PropConfirmListener listener) {
        this.listener = listener;
    }

	@Override
	public final void onCallback(String response) {
	    if (ResponseParser.isSuccess(response)) {
			try {
				JSONObject json = new JSONObject(response);
				// A missing count field is treated as 0, which leads to the message branch.
				int count = json.has("count") ? json.getInt("count") : 0;
				if (count > 0) {
					Intent intent = new Intent();
					intent.setClass(listener.owner.activity, ActLocalUnlocker.class);
					listener.owner.activity.startActivity(intent);
				} else {
					listener.owner.showMessageDialog("您还没有任何属于自己的动画锁屏作品 "
							+ " , 请将其它动态壁纸DIY作品转制成动画锁屏后再使用 。 ");
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged, and no dialog appears.
				e.printStackTrace();
			}
	    } else {
            listener.owner.activity.runOnUiThread(new ShowDialogRunnable(listener.owner, ResponseParser.getMessage(response)));
	    }
	}

	@Override
	public final void onFail() {
        listener.owner.activity.runOnUiThread(new ShowDialogRunnable(listener.owner, "网络错误"));
	}
}
