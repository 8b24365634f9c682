/*
 * Reads a recharge status reply and reports it to the controller's PayProgressView as finished,
 * pending or failed.
 */
package co.jaldera.showshow.pay;

import co.jaldera.base.net.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for recharge status queries.
 */
final class RechargeStatusCallback extends HttpCallback {
    final PayController owner;
    /**
     * When true, a pending order reports showProgress(null) instead of the pending message.
     */
    private final boolean silent;

    RechargeStatusCallback(PayController owner, boolean silent) {
        this.owner = owner;
        this.silent = silent;
    }

    @Override
    public final void onCallback(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without code 1, or without a status field, is ignored. Unparsable JSON is
            // ignored too, so the view hears nothing.
            if (jsonObject.has("code") && jsonObject.getInt("code") == 1 && jsonObject.has("status")) {
                int status = jsonObject.getInt("status");
                // Status 2 is success and 1 is pending. Every other value, such as 0 or 3, is
                // reported as a failure.
                if (status == 2) {
                    owner.callback.showSuccess("充值成功！");
                } else if (status == 1) {
                    if (!silent) {
                        owner.callback.showProgress("正在充值...请稍后");
                    } else {
                        owner.callback.showProgress(null);
                    }
                } else {
                    owner.callback.showError("充值失败！");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFail() {
    }
}
