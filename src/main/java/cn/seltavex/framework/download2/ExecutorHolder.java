/*
 * Holds a single-thread executor that runs submitted tasks one at a time, in order.
 */
package cn.seltavex.framework.download2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ExecutorHolder {

    static ExecutorHolder instance;

    final ExecutorService executor = Executors.newSingleThreadExecutor();
}
