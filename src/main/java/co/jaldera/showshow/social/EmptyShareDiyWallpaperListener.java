/*
 * Discards the share content result when no share listener has been set.
 */
package co.jaldera.showshow.social;

final class EmptyShareDiyWallpaperListener implements ShareDiyWallpaperListener {

	@Override
	public void onSuccessFetchShareDiyWallpaperContent(String title, String shareUrl,
			String imageUrl, String desc) {/* 空实现 */}

}
