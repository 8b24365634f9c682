package co.jaldera.a.task;

/**
 * Completion hook for one dispatched action.
 */
final class DispatchCallback implements ResultDelegate {
	final DispatchRunnable runnable;
	private final Action action;

	DispatchCallback(DispatchRunnable r, Action a) {
		this.runnable = r;
		this.action = a;
	}

	@Override
	public final void onFinished() {
		ActionDispatcher ad = runnable.dispatcher;
		Action a = action;
		if (a == null) {
			return;
		}
		// Locks the running set, as cancelAll and the dispatch loop do, before detaching and
		// removing the action.
		synchronized (ad.runningSet) {
			a.setResultDelegate(null);
			ad.runningSet.remove(a);
		}
	}
}
