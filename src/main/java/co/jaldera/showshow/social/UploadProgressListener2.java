/*
 * Reports progress of the image now uploading as a percentage, together with its 1-based position
 * in the batch.
 */
package co.jaldera.showshow.social;

import cn.seltavex.framework.download2.ProgressListener;

final class UploadProgressListener2 implements ProgressListener {
	
	final PublishPostTask owner;
	
	UploadProgressListener2(PublishPostTask task){
		owner = task;
	}
	
	@Override
	public final void progress(int total, int current) {
		// Integer percent: current 300 of total 1200 gives 25, and total 0 gives 0 instead of
		// dividing by zero.
		int p = (total==0)?0:(current * 100 / total);
		owner.listener.onUploadingImage(p, owner.uploadState.total, owner.uploadState.done+1);
	}

}
