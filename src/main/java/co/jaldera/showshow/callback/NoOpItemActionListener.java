/*
 * Package-private ItemActionListener behind NO_OP_ITEM. Each of its three methods returns at once
 * and never reads its argument, so null is accepted.
 */
package co.jaldera.showshow.callback;

import co.jaldera.showshow.model.resource2.ResourceInfo;

final class NoOpItemActionListener implements ItemActionListener {
	
	@Override
	public final void onMoveToBottom() {}
	@Override
	public final void onDelete(ResourceInfo info) {}
	@Override
	public final void onShare(ResourceInfo info) {}
}
