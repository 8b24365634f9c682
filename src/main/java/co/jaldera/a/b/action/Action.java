/*
 * Base for actions that hold a releasable delegate: release clears it through setDelegate(null),
 * and the sleep helper ignores interruption.
 */
package co.jaldera.a.b.action;

public abstract class Action {

	public abstract Action setDelegate(Releasable delegate);

	/**
	 * 释放时清除 delegate 引用
	 */
	public void release() {
		setDelegate(null);
	}

	protected void sleepWithoutIntterrupt(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
		}
	}

}
