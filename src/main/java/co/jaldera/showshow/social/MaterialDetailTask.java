/*
 * Fetches detail data for one material id through MaterialDetailRequest and
 * MaterialDetailCallback. It reports to a MaterialDetailListener that defaults to NO_OP3, and
 * instances are made only by create.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.MaterialDetailRequest;

/**
 * Obtaining the material(by defined id) detail data through network.
 * 
 */
public final class MaterialDetailTask extends BaseAction {

	private final int id;

	MaterialDetailListener listener;

	private MaterialDetailTask(final int id) {
		super();
		listener = MaterialDetailListener.NO_OP3;
		this.id = id;
	}

	public static MaterialDetailTask create(int id) {
		return new MaterialDetailTask(id);
	}

	@Override
	public Action setDelegate(TaskMarker delegate) {
		return setListener((MaterialDetailListener) delegate);
	}

	/**
	 * Setup the listener, if <code>listener</code> is <code>null</code>,
	 * using a default empty implementation(no notification).
	 */
	public Action setListener(MaterialDetailListener listener) {
		if (listener != null) {
			this.listener = listener;
		} else {
			this.listener = MaterialDetailListener.NO_OP3;
		}
		return this;
	}

	@Override
	protected void runCore() {
		listener.onStartFetchMaterialDetail();
		
		// When DeviceInfo reports no connection, no request is built. The listener gets the start
		// and failure notices back to back, the task completes at once, and this call does not set
		// mRequestHandle.
		if(DeviceInfo.getInstance().isNetworkConnected()) {
			mRequestHandle = new MaterialDetailRequest(id).build(new MaterialDetailCallback(this));
		}else {
			listener.onFailFetchMaterialDetail();
			dispatchOnExecuteCompleteEvent();
		}
		
	}

}
