/*
 * Gives every RemoveBlackListDelegate callback, including onNoNet and onNoLogin, an empty body;
 * RemoveBlackListDelegate.noOp is an instance of it.
 */
package co.jaldera.showshow.social;

final class NoOpRemoveBlackListDelegate implements RemoveBlackListDelegate {
    NoOpRemoveBlackListDelegate() {
    }

    @Override
    public final void onNoNet() {
    }

    @Override
    public final void onNoLogin() {
    }

    @Override
    public final void onStartRemoveBlackList() {
    }

    @Override
    public final void onCompleteRemoveBlackList(int state) {
    }

    @Override
    public final void onFailRemoveBlackList(String errorMsg) {
    }
}
