package co.jaldera.a.task;

/**
 * 异步任务的结果委托
 */
public interface ResultDelegate {
	/**
	 * 当任务执行完成时调用
	 */
	void onFinished();

	/**
	 * 默认空实现
	 */
	ResultDelegate NONE = new NoOpDelegate();
}
