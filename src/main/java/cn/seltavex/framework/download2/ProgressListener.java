/*
 * Declares a progress callback given the total and the amount done; NO_OP ignores it.
 */
package cn.seltavex.framework.download2;

public interface ProgressListener {
    
    /**
     * 进度回调函数
     */
    void progress(int total, int progress);

    final ProgressListener NO_OP = new NoOpProgressListener();
}
