/*
 * Sends one request that removes a user, by numeric id, from the blacklist. It reports the start
 * to the listener before building the request. The RemoveBlackListCallback it builds gets this
 * task, and later calls the task's listener and its completion event.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.RemoveBlackListRequest;

public final class RemoveBlackListTask extends BaseAction {
    /**
     * Never null: setListener swaps a null argument for the shared no-op, so the callbacks need no
     * checks.
     */
    RemoveBlackListDelegate listener = RemoveBlackListDelegate.noOp;
    private int targetUserId;

    public RemoveBlackListTask(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    public final Action setListener(RemoveBlackListDelegate removeBlackListListener) {
        if (removeBlackListListener == null) {
            this.listener = RemoveBlackListDelegate.noOp;
        } else {
            this.listener = removeBlackListListener;
        }
        return this;
    }

    @Override
    protected final void runCore() {
        this.listener.onStartRemoveBlackList();
        this.mRequestHandle = new RemoveBlackListRequest(this.targetUserId).build(new RemoveBlackListCallback(this));
    }

    @Override
    public final Action setDelegate(TaskMarker removeBlackListDelegate) {
        return setListener((RemoveBlackListDelegate) removeBlackListDelegate);
    }
}
