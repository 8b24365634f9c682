/*
 * Unlike the other listeners, this one opens no result page. A result writes new values into the
 * stored user record and announces the change through a broadcast.
 */
package co.jaldera.showshow.pay;

import android.content.Intent;

import co.jaldera.alipay.PayListener;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;

/**
 * PayListener that shows toast messages for payment status events and, on success,
 * updates the stored user info and broadcasts a login refresh.
 */
final class UserBindCallback implements PayListener {
    final PayController owner;
    private final String userIdText;

    UserBindCallback(PayController owner, String userIdText) {
        this.owner = owner;
        this.userIdText = userIdText;
    }

    @Override
    public final void onStart() {
        owner.activity.showToast("开始交易...");
    }

    @Override
    public final void onResult(String message) {
        owner.activity.showToast("交易成功");
        UserInfoBuilder builder = LDUserInfo.edit();
        // userIdText must be a decimal integer, or parseInt throws NumberFormatException before
        // save or the broadcast. For example, "42" stores 42 in loginDays.
        builder.loginDays = Integer.parseInt(userIdText);
        builder.followCount = 1;
        builder.save();
        // The broadcast is sent only after save has been called, so receivers of the login success
        // action come after the record update.
        Intent loginBroadcast = new Intent();
        loginBroadcast.setAction("co.jaldera.showshow.userLoginSuccess");
        owner.activity.sendBroadcast(loginBroadcast);
    }

    @Override
    public final void onError() {
        owner.activity.showToast("交易失败");
    }
}
