/*
 * Turns the HTTP response of a reward request into calls on the owning ReceiveRewardTask's
 * listener, and always finishes by dispatching the task's completion event.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.util.density.DensityUtil;

final class ReceiveRewardCallback extends HttpCallback {
    final ReceiveRewardTask owner;

    ReceiveRewardCallback(ReceiveRewardTask task) {
        this.owner = task;
    }

    @Override
    public final void onCallback(String response) {
        if (ResponseParser.isSuccess(response)) {
            // On success the raw response is passed on together with the task's token, which
            // leaves parsing to the listener.
            this.owner.listener.onFinishReceiveReward(response, this.owner.token);
        } else {
            DensityUtil.showMessage(ContextHolder.appContext, "");
            this.owner.listener.onFailReceiveReward("nodata", ResponseParser.parseError(response));
        }
        this.owner.dispatchOnExecuteCompleteEvent();
    }

    @Override
    public final void onFail() {
        // A transport failure is reported like a bad response: the "nodata" tag plus whatever
        // error text ResponseParser gives for null.
        this.owner.listener.onFailReceiveReward("nodata", ResponseParser.parseError(null));
        this.owner.dispatchOnExecuteCompleteEvent();
    }
}
