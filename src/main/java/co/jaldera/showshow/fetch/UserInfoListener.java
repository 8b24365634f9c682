package co.jaldera.showshow.fetch;

/**
 * EMPTY ignores every call. successFetchDate fires before parsing, and onFinishFetchUserInfo fires
 * once it has set every field.
 */
public interface UserInfoListener {

    UserInfoListener EMPTY = new EmptyUserInfoListener();

    void startFetchDate();

    void successFetchDate();

    void onFinishFetchUserInfo();
}
