/*
 * Forwards byte progress of the current image upload to the task's listener, as a percentage with
 * the image count and the 1-based index.
 */
package co.jaldera.showshow.social;

import cn.seltavex.framework.download2.ProgressListener;

final class ReplyUploadProgressListener implements ProgressListener {
    final SubmitReplyPostTask owner;

    ReplyUploadProgressListener(SubmitReplyPostTask task) {
        this.owner = task;
    }

    @Override
    public final void progress(int totalSize, int downloadedSize) {
        // A zero total gives 0 instead of dividing by zero; for example, 250 of 1000 bytes gives
        // 25.
        int percent = totalSize == 0 ? 0 : (downloadedSize * 100) / totalSize;
        this.owner.listener.onUploadingImage(percent, this.owner.uploadState.totalCount, this.owner.uploadState.doneCount + 1);
    }
}
