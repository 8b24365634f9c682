/*
 * Provides a dialog that owns a Handler for posting runnables and an ActionDispatcher for queued
 * actions. Dismissing clears the handler, so later post calls are ignored, and cancels all queued
 * actions.
 */
package co.jaldera.showshow.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.ActionDispatcher;
import co.jaldera.showshow.R;

/**
 * 带任务(Action)队列的对话框,如果对话框窗口消失时,会话狂内所有线程都应该结束.
 */
public class TaskDialog extends Dialog {

	private Handler _handler;
	private ActionDispatcher _pool;

	public TaskDialog(Context context) {
		super(context, R.style.TaskDialogTheme);
		// A no-argument Handler binds to the looper of the constructing thread, so this dialog
		// must be built on a thread that has one.
		_handler = new Handler();
		_pool = new ActionDispatcher();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing the handler turns post and postDelayed into no-ops. Runnables posted earlier
		// are not removed and may still run.
		_handler = null;
		_pool.cancelAll();
	}

	/**
	 * 压入任务队列.
	 * @param action
	 */
	public final void execute(Action action) {
		// Null actions are ignored. Actions enqueued after dismissal still go to the dispatcher.
		if(action != null) {
			_pool.enqueue(action);
		}
	}

	protected void post(Runnable runnable) {
		if(_handler != null) {
			_handler.post(new PostRunnable(this, runnable));
		}
	}

	protected void postDelayed(Runnable runnable, long delay) {
		if(_handler != null) {
			_handler.postDelayed(new DelayedRunnable(this, runnable), delay);
		}
	}
}
