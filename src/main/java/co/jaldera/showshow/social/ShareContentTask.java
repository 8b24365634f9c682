package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.MaterialShareRequest;
import co.jaldera.showshow.model.PicMaterialItem;

/**
 * Obtaining the share link of defined material through network.
 * 
 */
public final class ShareContentTask extends BaseAction {

	private final PicMaterialItem material;

	ShareContentListener listener;

	/**
	 * material must be non-null; its id is read only when the task runs.
	 */
	public ShareContentTask(PicMaterialItem material) {
		super();
		listener = ShareContentListener.NO_OP;
		this.material = material;
	}

	/**
	 * A null delegate falls back to NO_OP; a delegate of another type throws ClassCastException.
	 */
	@Override
	public Action setDelegate(TaskMarker delegate) {
		return setListener((ShareContentListener) delegate);
	}

	/**
	 * Setup the operation listener. if the listener is <code>null</code>,
	 * using a default empty implementation.
	 */
	public Action setListener(ShareContentListener listener) {
		if (listener == null) {
			this.listener = ShareContentListener.NO_OP;
		} else {
			this.listener = listener;
		}
		return this;
	}

	@Override
	protected void runCore() {
		
		listener.onStartFetchMaterialShareContent();
		
		// Only the material id is sent; the link comes back through ShareContentCallback.
		mRequestHandle = new MaterialShareRequest(material.id)
		    .build(new ShareContentCallback(this));
		
	}

}
