/*
 * Handles the response to submitting a reply post that has no images. It turns the response into a
 * success with reward values or a failure with error code 3, then always dispatches the task's
 * completion event. The parsing is done by static helpers on SubmitReplyPostTask.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;

final class ReplyPostCallback extends HttpCallback {
    final SubmitReplyPostTask owner;

    ReplyPostCallback(SubmitReplyPostTask task) {
        this.owner = task;
    }

    @Override
    public final void onCallback(String content) {
        int charm;
        int coin;
        int level;
        int errorCode;
        String errorMessage;
        // A response succeeds only when isSuccess sees code 1 and parseResultUrl returns a value.
        // Either miss gives code 3, with the server's decoded "msg" or the default failed hint.
        if (!SubmitReplyPostTask.isSuccess(content)) {
            errorCode = 3;
            errorMessage = SubmitReplyPostTask.parseErrorMessage(content);
            this.owner.listener.onFailSubmitReplyPost(errorCode, errorMessage);
        } else {
            String resultUrl = SubmitReplyPostTask.parseResultUrl(content);
            if (resultUrl == null) {
                errorCode = 3;
                errorMessage = SubmitReplyPostTask.parseErrorMessage(content);
                this.owner.listener.onFailSubmitReplyPost(errorCode, errorMessage);
            } else {
                // Rewards default to zero and are read only when rewardCode is 1; level stays 0
                // unless rewardResult.levelUp is 1. Example: rewardCode 1, coin 5, charm 2 and no
                // levelUp give (url, 5, 2, 0).
                coin = 0;
                charm = 0;
                level = 0;
                if (SubmitReplyPostTask.hasReward(content)) {
                    coin = SubmitReplyPostTask.parseCoin(content);
                    charm = SubmitReplyPostTask.parseCharm(content);
                    if (SubmitReplyPostTask.isLevelUp(content)) {
                        level = SubmitReplyPostTask.parseLevel(content);
                    }
                }
                this.owner.listener.onSuccessSubmitReplyPost(resultUrl, coin, charm, level);
            }
        }
        this.owner.dispatchOnExecuteCompleteEvent();
    }

    @Override
    public final void onFail() {
        int charm;
        int coin;
        int level;
        int errorCode;
        String errorMessage;
        // isSuccess(null) returns false, so a transport failure always takes this branch: code 3
        // with the default failed hint from parseErrorMessage(null). The later branches cannot run
        // here.
        if (!SubmitReplyPostTask.isSuccess(null)) {
            errorCode = 3;
            errorMessage = SubmitReplyPostTask.parseErrorMessage(null);
            this.owner.listener.onFailSubmitReplyPost(errorCode, errorMessage);
        } else {
            String resultUrl = SubmitReplyPostTask.parseResultUrl(null);
            if (resultUrl == null) {
                errorCode = 3;
                errorMessage = SubmitReplyPostTask.parseErrorMessage(null);
                this.owner.listener.onFailSubmitReplyPost(errorCode, errorMessage);
            } else {
                coin = 0;
                charm = 0;
                level = 0;
                if (SubmitReplyPostTask.hasReward(null)) {
                    coin = SubmitReplyPostTask.parseCoin(null);
                    charm = SubmitReplyPostTask.parseCharm(null);
                    if (SubmitReplyPostTask.isLevelUp(null)) {
                        level = SubmitReplyPostTask.parseLevel(null);
                    }
                }
                this.owner.listener.onSuccessSubmitReplyPost(resultUrl, coin, charm, level);
            }
        }
        this.owner.dispatchOnExecuteCompleteEvent();
    }
}
