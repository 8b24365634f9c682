/*
 * Callbacks for removing a user from the blacklist, plus the login-state callbacks inherited from
 * LoginStateListener; noOp is a shared empty implementation.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.comment2.LoginStateListener;

public interface RemoveBlackListDelegate extends TaskMarker, LoginStateListener {
    public static final RemoveBlackListDelegate noOp = new NoOpRemoveBlackListDelegate();

    void onCompleteRemoveBlackList(int i);

    void onFailRemoveBlackList(String str);

    void onStartRemoveBlackList();
}
