/*
 * Empty implementation used as NicknameChangeListener.EMPTY, so calls on it do nothing.
 */
package co.jaldera.showshow.dialog.profile;

final class NoOpNicknameChangeListener implements NicknameChangeListener {

    @Override
    public void onSuccessChangeNickName(String nickname) {
    }

}
