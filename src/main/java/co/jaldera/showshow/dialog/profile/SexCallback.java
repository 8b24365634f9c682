/*
 * Handles the server reply to a sex update sent by SexDialog. On success it posts SexSuccessTask,
 * saves the choice as text through LDUserInfo.edit(), notifies the listener with selectedSex and
 * broadcasts the userLoginSuccess action. A failed reply posts SexErrorTask, and a transport
 * failure shows the network message.
 */
package co.jaldera.showshow.dialog.profile;

import android.content.Intent;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;

final class SexCallback extends HttpCallback {

    final SexDialog dialog;

    SexCallback(SexDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCallback(String content) {
        if (ResponseParser.isSuccess(content)) {
            this.dialog.activity.post(new SexSuccessTask(this.dialog));
            final UserInfoBuilder builder = LDUserInfo.edit();
            // A selectedSex of 0 maps to the female text, and any other value maps to the male
            // text.
            builder.levelName = this.dialog.selectedSex == 0 ? "女" : "男";
            builder.save();
            this.dialog.listener.onSuccessChangeSex(this.dialog.selectedSex);

            Intent intent = new Intent();
            intent.setAction("co.jaldera.showshow.userLoginSuccess");
            this.dialog.activity.sendBroadcast(intent);
        }
        else {
            this.dialog.activity.post(new SexErrorTask(this.dialog, content));
        }
    }

    @Override
    public void onFail() {
        this.dialog.showError("网络异常，请检查!");
    }

}
