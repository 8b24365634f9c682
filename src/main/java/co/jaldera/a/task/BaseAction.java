package co.jaldera.a.task;

import co.jaldera.a.c.util.RequestHandle;

/**
 * A job that sends one request; interrupt cancels it.
 */
public abstract class BaseAction extends Action {

	public RequestHandle mRequestHandle;

	@Override
	public void interrupt() {
		super.interrupt();
		cancelRequestHandle();
	}

	/** Cancels the request in flight, if any. */
	protected void cancelRequestHandle() {
		if (mRequestHandle != null) {
			mRequestHandle.cancel();
			mRequestHandle = null;
		}
	}
}
