/*
 * Purchase outcome callbacks. ERROR_UNLOCKER_SERVER and ERROR_UNLOCKER_ERROR share the value 0, so
 * only the second argument separates them; on failure it carries a path, a message or null.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface PurchaseListener extends TaskMarker{

	PurchaseListener EMPTY9 = new NoOpPurchaseListener();
	
	final static int ERROR_UNLOCKER_NO_LOGIN = 1;
	final static int ERROR_UNLOCKER_NO_ENOUGH_COINS = 2;
	final static int ERROR_UNLOCKER_ALREADY_PURCHAED = 3;
	final static int ERROR_UNLOCKER_SERVER = 0;
	final static int ERROR_UNLOCKER_ERROR = 0;

	void onSuccessPurchaseUnlockerOrWallpaper(int xiucoin, String path);

	void onFailPurchaseUnlockerOrWallpaper(int errorCode, String url);
}
