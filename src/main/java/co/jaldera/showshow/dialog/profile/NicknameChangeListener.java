/*
 * Notified with the new nickname after the server accepts it; EMPTY ignores the call.
 */
package co.jaldera.showshow.dialog.profile;

public interface NicknameChangeListener {

    public final static NicknameChangeListener EMPTY = new NoOpNicknameChangeListener();

    void onSuccessChangeNickName(String nickname);

}
