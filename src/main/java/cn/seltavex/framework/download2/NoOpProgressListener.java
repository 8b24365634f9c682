/*
 * Implements ProgressListener with a progress method that ignores both counts.
 */
package cn.seltavex.framework.download2;

final class NoOpProgressListener implements ProgressListener {

    @Override
    public final void progress(int total, int progress) {
    }
}
