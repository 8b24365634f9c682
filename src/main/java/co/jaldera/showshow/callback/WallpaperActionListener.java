/*
 * Extends the move-to-bottom callback with set-up and share actions on a ResourceItem;
 * NO_OP_SET_UP ignores them.
 */
package co.jaldera.showshow.callback;

import co.jaldera.showshow.model.resource.ResourceItem;

public interface WallpaperActionListener extends BottomActionListener {
	
	WallpaperActionListener NO_OP_SET_UP = new NoOpWallpaperActionListener();
	
	void onSetUp(ResourceItem info);
	void onShare(ResourceItem info);
}
