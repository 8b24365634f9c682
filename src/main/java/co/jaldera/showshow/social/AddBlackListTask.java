/*
 * Runs one request that adds a user, by numeric id, to the blacklist. runCore tells the listener
 * it has started, then builds a BlacklistAddRequest with an AddBlackListCallback bound to this
 * task, and keeps the returned handle in mRequestHandle.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.BlacklistAddRequest;

public final class AddBlackListTask extends BaseAction {
    /**
     * Starts as the EMPTY4 constant, and setListener puts it back when given null, so runCore can
     * call the listener without a null check.
     */
    AddBlackListListener listener = AddBlackListListener.EMPTY4;
    private int targetUserId;

    public AddBlackListTask(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    public final Action setListener(AddBlackListListener addBlackListListener) {
        if (addBlackListListener == null) {
            this.listener = AddBlackListListener.EMPTY4;
        } else {
            this.listener = addBlackListListener;
        }
        return this;
    }

    @Override
    protected final void runCore() {
        this.listener.onStartAddBlackList();
        this.mRequestHandle = new BlacklistAddRequest(this.targetUserId).build(new AddBlackListCallback(this));
    }

    @Override
    public final Action setDelegate(TaskMarker addBlackListDelegate) {
        return setListener((AddBlackListListener) addBlackListDelegate);
    }
}
