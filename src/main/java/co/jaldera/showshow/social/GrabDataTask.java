/*
 * Fetches grab data for one id with GrabDataRequest and reports through GrabDataCallback to a
 * GrabDataListener. Instances come only from create, because the constructor is private.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.GrabDataRequest;

/**
 * Obtain grab data through network (by defined id).
 * 
 */
public final class GrabDataTask extends BaseAction {

	private final long id;

	GrabDataListener listener;

	private GrabDataTask(long id) {
		super();
		listener = GrabDataListener.NO_OP;
		this.id = id;
	}

	public static GrabDataTask create(long id) {
		return new GrabDataTask(id);
	}

	@Override
	public Action setDelegate(TaskMarker delegate) {
		// Casting a null delegate is allowed, and setListener turns it into NO_OP.
		return setListener((GrabDataListener) delegate);
	}

	/**
	 * Setup the listener, if listener is null, default using an empty
	 * implementation.
	 */
	public GrabDataTask setListener(GrabDataListener listener) {
		if (listener == null) {
			this.listener = GrabDataListener.NO_OP;
		} else {
			this.listener = listener;
		}
		return this;
	}

	@Override
	protected void runCore() {
		// onStartGetGrabData fires before the request is built; the request handle is kept in
		// mRequestHandle.
		listener.onStartGetGrabData();
		mRequestHandle = new GrabDataRequest(id).build(new GrabDataCallback(this));
	}

}
