/*
 * No-op UserInfoListener behind UserInfoListener.EMPTY; each of the three fetch events is ignored.
 */
package co.jaldera.showshow.fetch;

final class EmptyUserInfoListener implements UserInfoListener {
    @Override
    public final void startFetchDate() {
    }

    @Override
    public final void successFetchDate() {
    }

    @Override
    public final void onFinishFetchUserInfo() {
    }
}
