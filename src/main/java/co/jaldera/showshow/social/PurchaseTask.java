/*
 * Buys one item identified by an id and a ResourceType. create builds the task, runCore sends a
 * PurchaseRequest and keeps its handle, and PurchaseCallback reports the outcome and completes the
 * task. No start notice is sent. A null listener is replaced by EMPTY9.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.PurchaseRequest;
import co.jaldera.showshow.download3.ResourceType;

public final class PurchaseTask extends BaseAction {

	private final int unlockerId;
	private final ResourceType item;
	PurchaseListener listener = PurchaseListener.EMPTY9;

	public final static PurchaseTask create(int unlockerId,
			ResourceType wallpaper) {
		return new PurchaseTask(unlockerId, wallpaper);
	}

	private PurchaseTask(int unlockerId, ResourceType item) {
		this.unlockerId = unlockerId;
		this.item = item;
	}

	@Override
	public final Action setDelegate(TaskMarker delegate) {
		return setListener((PurchaseListener) delegate);
	}

	public final Action setListener(PurchaseListener listener){
		if(listener==null){
			this.listener=PurchaseListener.EMPTY9;
		}else{
			this.listener=listener;
		}
		return this;
	}

	@Override
	protected final void runCore() {
		mRequestHandle = new PurchaseRequest(unlockerId, item).build(new PurchaseCallback(this));
	}
}
