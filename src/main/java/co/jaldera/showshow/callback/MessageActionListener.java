/*
 * Adds three ShowItem actions to the move-to-bottom callback: set-up, delete by id, and share.
 * NO_OP_MESSAGE ignores each of them.
 */
package co.jaldera.showshow.callback;

import co.jaldera.showshow.model.show2.ShowItem;

public interface MessageActionListener extends BottomActionListener {
	
	MessageActionListener NO_OP_MESSAGE = new NoOpMessageActionListener();
	
	void onSetUp(ShowItem item);
	void onDelete(long id);
	void onShare(ShowItem item);
}
