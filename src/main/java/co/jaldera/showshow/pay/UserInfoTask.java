/*
 * Sends the bind status request for the user given at construction. The reply reaches
 * UserInfoCallback, which reports through this task's owner.
 */
package co.jaldera.showshow.pay;

import co.jaldera.showshow.category2.UserBindStatusRequest;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * Runnable that requests the user's bind status and reports the result.
 */
final class UserInfoTask implements Runnable {
    /**
     * Read by UserInfoCallback to reach the controller's view.
     */
    final PayController owner;
    private final LDUserInfo userInfo;

    UserInfoTask(PayController owner, LDUserInfo userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {
        UserBindStatusRequest.create(userInfo.getUserId())
                .build(new UserInfoCallback(this));
    }
}
