/*
 * Handles the server reply to a bid sent by BidDialog and turns it into work posted on the
 * dialog's handler, so every UI step runs on the thread that created the dialog. A success result,
 * the codes -105 and -98, any other error and a transport failure each map to their own Runnable.
 */
package co.jaldera.showshow.dialog.lock;

import android.app.Activity;
import android.util.Log;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

final class BidCallback extends HttpCallback {
    final BidDialog dialog;

    BidCallback(BidDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCallback(String response) {
        Log.i("jdoe", "grab callback..:" + response);

        boolean success = ResponseParser.isSuccess(response);
        if (success) {
            // Dismiss runs before the post because BidDialog.dismiss clears the handler's pending
            // messages; a post made first would be removed.
            dialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt yields 0 when a key is missing, which BidSuccessRunnable treats as
                // nothing to apply.
                int coin = jsonObject.optInt("coin");
                int xiuCoin = jsonObject.optInt("xiucoin");
                dialog.handler.post(new BidSuccessRunnable(dialog, coin, xiuCoin));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ResponseParser.getCode(response) == -105) {
            dialog.dismiss();
            dialog.handler.post(new RechargeRunnable(this));
        } else if (ResponseParser.getCode(response) == -98) {
            if (!((Activity)dialog.activityRef.get()).isFinishing()) {
                dialog.handler.post(new LoginRedirectRunnable(this));
            }
        } else {
            String errorMessage = ResponseParser.getMessage(response);
            dialog.handler.post(new ErrorDialogRunnable(dialog, errorMessage));
        }
    }

    @Override
    public final void onFail() {
        dialog.handler.post(new ErrorDialogRunnable(dialog, "网络错误"));
    }
}
