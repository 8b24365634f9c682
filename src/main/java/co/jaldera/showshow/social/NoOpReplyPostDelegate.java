/*
 * Gives each ReplyPostDelegate callback an empty body. ReplyPostDelegate.noOp is an instance of
 * it, which SubmitReplyPostTask uses by default and in place of a null listener, so progress and
 * result events are dropped.
 */
package co.jaldera.showshow.social;

final class NoOpReplyPostDelegate implements ReplyPostDelegate {
    NoOpReplyPostDelegate() {
    }

    @Override
    public final void onStartSubmitReplyPost() {
    }

    @Override
    public final void onStartUploadImage(int count, int index) {
    }

    @Override
    public final void onUploadingImage(int progress, int count, int index) {
    }

    @Override
    public final void onFailSubmitReplyPost(int errorCode, String errorMessage) {
    }

    @Override
    public final void onSuccessSubmitReplyPost(String attaches, int rewardMoney, int rewardCharm, int newLevel) {
    }
}
