/*
 * Extends the move-to-bottom callback with delete and share actions on a ResourceInfo. NO_OP_ITEM
 * ignores all three.
 */
package co.jaldera.showshow.callback;

import co.jaldera.showshow.model.resource2.ResourceInfo;

public interface ItemActionListener extends BottomActionListener {
	
	ItemActionListener NO_OP_ITEM = new NoOpItemActionListener();
	
	void onDelete(ResourceInfo info);
	void onShare(ResourceInfo info);
}
