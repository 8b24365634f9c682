/*
 * Uploads the image at the given path through FaceUploadRequest, feeding progress to
 * UploadProgressCallback and the final reply to UploadResultCallback; both report through this
 * task's listener.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.FaceUploadRequest;

public final class UploadHeadTask extends BaseAction {
	UploadHeadListener listener = UploadHeadListener.EMPTY;
	private final String path;
	
	public UploadHeadTask(String path) {
		this.path = path;
	}

	public Action setListener(UploadHeadListener l) {
		if (l == null) {
			listener = UploadHeadListener.EMPTY;
		} else {
			listener = l;
		}
		return this;
	}
	
	@Override
	protected void runCore() {
		DeviceInfo info = DeviceInfo.getInstance();
		// Without a network connection no request is made: the listener gets "nonet" and
		// completion is dispatched here, because no upload callback will run to do it.
		if (info.isNetworkConnected()) {
			listener.onStartUploadHead();
			FaceUploadRequest.create(path).upload(new UploadProgressCallback(this), new UploadResultCallback(this));
		} else {
			listener.onFailUploadHead("nonet");
			dispatchOnExecuteCompleteEvent();
		}
	}

	@Override
	public Action setDelegate(TaskMarker l) {
		return setListener((UploadHeadListener)l);
	}
}
