/*
 * Submits feedback text together with a contact string. runCore reports the start to the listener,
 * then builds a SubmitAdviceRequest with an AdviceSubmitCallback bound to this task. Unlike the
 * blacklist tasks, it stores nothing in mRequestHandle.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.SubmitAdviceRequest;

public final class SubmitAdviceTask extends BaseAction {
    private final String content;
    private final String contact;
    /**
     * Defaults to EMPTY, and setListener puts EMPTY back for null, so runCore never calls through
     * a null listener.
     */
    AdviceSubmitListener listener = AdviceSubmitListener.EMPTY;

    public SubmitAdviceTask(String content, String contact) {
        this.content = content;
        this.contact = contact;
    }

    public final Action setListener(AdviceSubmitListener adviceSubmitListener) {
        if (adviceSubmitListener == null) {
            this.listener = AdviceSubmitListener.EMPTY;
        } else {
            this.listener = adviceSubmitListener;
        }
        return this;
    }

    @Override
    protected final void runCore() {
        this.listener.onStartSubmitAdvice();
        new SubmitAdviceRequest(this.content, this.contact).build(new AdviceSubmitCallback(this));
    }

    @Override
    public final Action setDelegate(TaskMarker adviceSubmitListener) {
        return setListener((AdviceSubmitListener) adviceSubmitListener);
    }
}
