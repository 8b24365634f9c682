/*
 * Sends a CommentRateRequest for a target id and reports the reply, through ZanCallback, to the
 * listener held here.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.CommentRateRequest;

/**
 * 赞
 *
 */
public final class ZanTask extends BaseAction {
	/**
	 * setListener turns null into EMPTY3, keeping this field non-null for the callbacks.
	 */
	ZanListener listener = ZanListener.EMPTY3;
	private final String targetId;
	
	private ZanTask(String targetId) {
		this.targetId = targetId;
	}
	
	public static ZanTask create(String targetId) {
		return new ZanTask(targetId);
	}

	public Action setListener(ZanListener listener) {
		if (listener == null) {
			this.listener = ZanListener.EMPTY3;
		} else {
			this.listener = listener;
		}
		return this;
	}

	@Override
	protected void runCore() {
		// onStartZan fires before the request is built, and the request handle goes into
		// mRequestHandle.
		listener.onStartZan();
		CommentRateRequest request = new CommentRateRequest(targetId);
		mRequestHandle = request.build(new ZanCallback(this));
	}

	@Override
	public Action setDelegate(TaskMarker listener) {
		return setListener((ZanListener)listener);
	}

}
