/*
 * Do-nothing PurchaseListener behind PurchaseListener.EMPTY9; both purchase success and failure
 * are ignored.
 */
package co.jaldera.showshow.social;

final class NoOpPurchaseListener implements PurchaseListener {

	@Override
	public final void onSuccessPurchaseUnlockerOrWallpaper(int xiucoin,
			String path) {
	}

	@Override
	public final void onFailPurchaseUnlockerOrWallpaper(int errorCode,
			String url) {
	}

}
