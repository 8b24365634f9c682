package co.jaldera.a.task;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs queued actions one after another, in FIFO order, on a single background thread.
 */
public final class ActionDispatcher {
	/** 等待执行的动作队列 **/
	final LinkedList queue = new LinkedList();
	/** 正在执行的动作集合 **/
	final LinkedHashSet runningSet = new LinkedHashSet();
	/** 执行Action的单线程线程池 **/
	final ExecutorService executor = Executors.newSingleThreadExecutor();
	/** 是否停止标记，用于中断循环执行 **/
	boolean shutdown = false;
	/** 是否正在执行任务 **/
	boolean running = false;

	/**
	 * 取消所有动作
	 */
	public final void cancelAll() {
		// Set first so that a dispatch loop already running ends at its next check instead of
		// taking more actions.
		shutdown = true;
		synchronized (queue) {
			queue.clear();
		}
		synchronized (runningSet) {
			for (Action a : (LinkedHashSet<Action>) runningSet) {
				a.interrupt();
			}
			runningSet.clear();
		}
	}

	/**
	 * 添加一个动作并执行，FIFO的方式执行
	 */
	public final void enqueue(Action ac) {
		// shutdown is never reset, so after cancelAll every later action is dropped.
		if (shutdown) {
			return;
		}
		if (ac == null)
			return;
		synchronized (queue) {
			queue.add(ac);
		}
		// A dispatch pass starts only when none is marked running; an active loop picks up the new
		// action itself, or, past its last look at the queue, starts another pass for it.
		if (!running) {
			executor.execute(new DispatchRunnable(this));
		}
	}

}
