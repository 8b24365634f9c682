package co.jaldera.showshow.fetch;

/**
 * EMPTY ignores every call. successFetchDate fires before parsing, and onFinishFetchUserInfo fires
 * partway through it.
 */
public interface UserInfoListener {

    UserInfoListener EMPTY = new EmptyUserInfoListener();

    void startFetchDate();

    void successFetchDate();

    void onFinishFetchUserInfo();
}
