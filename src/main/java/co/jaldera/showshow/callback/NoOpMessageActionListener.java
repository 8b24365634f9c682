/*
 * Package-private MessageActionListener behind NO_OP_MESSAGE. All four methods have empty bodies,
 * so any id or ShowItem, including null, is ignored.
 */
package co.jaldera.showshow.callback;

import co.jaldera.showshow.model.show2.ShowItem;

final class NoOpMessageActionListener implements MessageActionListener {
	
	@Override
	public final void onMoveToBottom() {}
	@Override
	public final void onSetUp(ShowItem item) {}
	@Override
	public final void onDelete(long id) {}
	@Override
	public final void onShare(ShowItem item) {}
}
