/*
 * Lazily created singleton that loads mailbox sessions on a background thread through
 * MailboxSessionRunnable and reports them to a single callback.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.DelegatingAction;
import co.jaldera.a.b.action.Releasable;

public final class MailboxSessionLoader extends DelegatingAction {
	private static MailboxSessionLoader instance = null;

	public static MailboxSessionLoader getInstance() {
		if (instance == null) {
			instance = new MailboxSessionLoader();
		}

		return instance;
	}

	private MailboxSessionLoader() {}

	MailboxSessionCallback callback = MailboxSessionCallback.EMPTY11;

	public Action useCallback(MailboxSessionCallback callback) {
		if (callback == null) {
			this.callback = MailboxSessionCallback.EMPTY11;
		} else {
			this.callback = callback;
		}
		return this;
	}

	public void fetch() {
		// The start notice fires on the caller's thread before the worker starts, and the results
		// then arrive on the worker thread.
		callback.onStartFetchMailboxSessionData();

		Runnable runnable = new MailboxSessionRunnable(this);
		new Thread(runnable).start();
	}

	@Override
	public void release() {
		super.release();
		// Clearing the instance makes the next getInstance build a fresh loader with the EMPTY11
		// callback.
		instance = null;
	}

	@Override
	public Action setDelegate(Releasable callback) {
		return this.useCallback((MailboxSessionCallback) callback);
	}
}
