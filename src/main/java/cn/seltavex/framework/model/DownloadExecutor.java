/*
 * Wraps a fixed pool of three worker threads, so at most three submitted tasks run at once.
 */
package cn.seltavex.framework.model;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class DownloadExecutor {
	static DownloadExecutor instance;
	final ExecutorService pool;

	DownloadExecutor() {
		pool = Executors.newFixedThreadPool(3);
	}
}
