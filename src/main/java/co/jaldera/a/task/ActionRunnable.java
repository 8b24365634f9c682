/*
 * Runnable that calls the wrapped action's runCore on whichever thread executes it.
 */
package co.jaldera.a.task;

final class ActionRunnable implements Runnable {
	final Action action;

	ActionRunnable(Action ac) {
		action = ac;
	}

	@Override
	public final void run() {
		action.runCore();
	}
}
