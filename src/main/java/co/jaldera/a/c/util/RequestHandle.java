/*
 * Handle to an issued request that callers can cancel.
 */
package co.jaldera.a.c.util;

public interface RequestHandle {

	/**
	 * 取消请求
	 */
	void cancel();

}
