/*
 * Handles the server reply to a nickname update. On success it posts NicknameSuccessTask, saves
 * the nickname through LDUserInfo.edit(), notifies the dialog's NicknameChangeListener and
 * broadcasts the userLoginSuccess action. A failed reply posts NicknameErrorTask with the raw
 * content, and a transport failure shows the network message.
 */
package co.jaldera.showshow.dialog.profile;

import android.content.Intent;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;

final class NicknameCallback extends HttpCallback {

    final NicknameDialog dialog;

    private final String nickname;

    NicknameCallback(NicknameDialog dialog, String nickname) {
        this.dialog = dialog;
        this.nickname = nickname;
    }

    @Override
    public void onCallback(String content) {
        if (ResponseParser.isSuccess(content)) {
            // Only the UI update is posted to the activity; the save, the listener call and the
            // broadcast run directly inside the callback.
            this.dialog.activity.post(new NicknameSuccessTask(this.dialog));

            final UserInfoBuilder builder = LDUserInfo.edit();
            builder.job = this.nickname;
            builder.save();

            this.dialog.listener.onSuccessChangeNickName(this.nickname);

            Intent intent = new Intent();
            intent.setAction("co.jaldera.showshow.userLoginSuccess");
            this.dialog.activity.sendBroadcast(intent);
        }
        else {
            this.dialog.activity.post(new NicknameErrorTask(this.dialog, content));
        }
    }

    @Override
    public void onFail() {
        this.dialog.showError("网络异常,请检查！");
    }

}
