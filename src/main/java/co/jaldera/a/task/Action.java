package co.jaldera.a.task;

import android.os.Handler;
import android.os.Looper;

/**
 * A job: execute runs runCore on the main thread (posted there when called from another thread,
 * such as the ActionDispatcher's); the job calls dispatchOnExecuteCompleteEvent when it is done,
 * which tells the result delegate. interrupt stops a job that is still running.
 */
public abstract class Action {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private ResultDelegate resultDelegate = ResultDelegate.NONE;

	protected abstract void runCore();

	/** Sets the job's listener, a TaskMarker of the kind the job expects. */
	public abstract Action setDelegate(TaskMarker delegate);

	public void execute() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runCore();
		} else {
			MAIN.post(new ActionRunnable(this));
		}
	}

	/** Stops the job; a job that holds a request cancels it (BaseAction). */
	public void interrupt() {
	}

	public final void setResultDelegate(ResultDelegate delegate) {
		resultDelegate = delegate == null ? ResultDelegate.NONE : delegate;
	}

	public final void dispatchOnExecuteCompleteEvent() {
		resultDelegate.onFinished();
	}
}
