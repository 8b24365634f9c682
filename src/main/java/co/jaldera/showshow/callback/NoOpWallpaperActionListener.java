/*
 * Package-private WallpaperActionListener behind NO_OP_SET_UP. Move-to-bottom, set-up and share
 * all do nothing, and they accept a null ResourceItem.
 */
package co.jaldera.showshow.callback;

import co.jaldera.showshow.model.resource.ResourceItem;

final class NoOpWallpaperActionListener implements WallpaperActionListener {
	
	@Override
	public final void onMoveToBottom() {}
	@Override
	public final void onSetUp(ResourceItem info) {}
	@Override
	public final void onShare(ResourceItem info) {}
}
