/*
 * Handles the server's reply to a reply post that was submitted after its images were uploaded,
 * and reaches the task through the ImageUploadCallback it was built with. It gives a success with
 * reward values or a failure with code 3, as ReplyPostCallback does, and always follows with the
 * task's completion event.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;

final class UploadReplyCallback extends HttpCallback {
    final ImageUploadCallback owner;

    UploadReplyCallback(ImageUploadCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void onCallback(String content) {
        // The task is two links away: this callback's owner is the ImageUploadCallback, and that
        // callback's owner is the task.
        SubmitReplyPostTask owner = this.owner.owner;
        int charm;
        int coin;
        int level;
        int errorCode;
        String errorMessage;
        // Requires code 1 and a value from parseResultUrl; otherwise it reports code 3 with the
        // decoded msg or the default failed hint.
        if (!SubmitReplyPostTask.isSuccess(content)) {
            errorCode = 3;
            errorMessage = SubmitReplyPostTask.parseErrorMessage(content);
            owner.listener.onFailSubmitReplyPost(errorCode, errorMessage);
        } else {
            String resultUrl = SubmitReplyPostTask.parseResultUrl(content);
            if (resultUrl == null) {
                errorCode = 3;
                errorMessage = SubmitReplyPostTask.parseErrorMessage(content);
                owner.listener.onFailSubmitReplyPost(errorCode, errorMessage);
            } else {
                // Example: rewardCode 1 with rewardResult {coin 10, charm 3, levelUp 1, level 4}
                // gives (url, 10, 3, 4); without rewardCode 1 all three stay 0.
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
                owner.listener.onSuccessSubmitReplyPost(resultUrl, coin, charm, level);
            }
        }
        owner.dispatchOnExecuteCompleteEvent();
    }

    @Override
    public final void onFail() {
        SubmitReplyPostTask owner = this.owner.owner;
        int charm;
        int coin;
        int level;
        int errorCode;
        String errorMessage;
        // isSuccess(null) is false, so a transport failure always reports code 3 with the default
        // failed hint.
        if (!SubmitReplyPostTask.isSuccess(null)) {
            errorCode = 3;
            errorMessage = SubmitReplyPostTask.parseErrorMessage(null);
            owner.listener.onFailSubmitReplyPost(errorCode, errorMessage);
        } else {
            String resultUrl = SubmitReplyPostTask.parseResultUrl(null);
            if (resultUrl == null) {
                errorCode = 3;
                errorMessage = SubmitReplyPostTask.parseErrorMessage(null);
                owner.listener.onFailSubmitReplyPost(errorCode, errorMessage);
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
                owner.listener.onSuccessSubmitReplyPost(resultUrl, coin, charm, level);
            }
        }
        owner.dispatchOnExecuteCompleteEvent();
    }
}
