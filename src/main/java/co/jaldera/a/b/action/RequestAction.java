/*
 * Action that also tracks one pending request handle and one task action. release clears the
 * delegate, then cancels both and sets them to null, so a second release finds both null and
 * cancels nothing.
 */
package co.jaldera.a.b.action;

import co.jaldera.a.c.util.RequestHandle;

public abstract class RequestAction extends Action {

	protected co.jaldera.a.task.Action mAction;

	public RequestHandle mRequestHandle;

	protected void cancelHistoryRequest() {
		if (mRequestHandle != null) {
			mRequestHandle.cancel();
			mRequestHandle = null;
		}
	}

	protected void cancelHistoryAction() {
		if (mAction != null) {
			mAction.interrupt();
			mAction = null;
		}
	}

	@Override
	public void release() {
		super.release();
		cancelHistoryRequest();
		cancelHistoryAction();
	}

}
