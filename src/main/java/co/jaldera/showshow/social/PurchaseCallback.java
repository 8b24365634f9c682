/*
 * Turns a purchase reply into one listener call, then completes the task. A reply that
 * ResponseParser judges successful is split by xiucoin and path. A nonzero count with a path saves
 * the count, broadcasts the login-success action and reports success. A zero or missing count with
 * a path is reported as already purchased. Anything else is an error. Unsuccessful replies map
 * code -105 to not enough coins, -98 to not logged in, and any other code to a server error with
 * the parsed message.
 */
package co.jaldera.showshow.social;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;

final class PurchaseCallback extends HttpCallback {
	
	final PurchaseTask owner;
	
	PurchaseCallback(PurchaseTask task){
		super();
		owner=task;
	}

	@Override
	public final void onCallback(String json) {
		if (ResponseParser.isSuccess(json)) {
			int xiucoin = 0;
			String path = null;
			try {
				JSONObject object = new JSONObject(json);
				if (object.has("xiucoin")) {
					xiucoin = object.getInt("xiucoin");
				}
				// getString throws when path is missing; the catch then resets both values, which
				// lands in the error branch.
				path = object.getString("path");
			} catch (JSONException e) {
				e.printStackTrace();
				xiucoin = 0;
				path = null;
			}
			if (xiucoin != 0 && path != null) {
				UserInfoBuilder builder=LDUserInfo.edit();
				builder.giftCount = xiucoin;
				builder.save();
				Intent intent=new Intent();
				intent.setAction("co.jaldera.showshow.userLoginSuccess");
				ContextHolder.appContext.sendBroadcast(intent);
				owner.listener
						.onSuccessPurchaseUnlockerOrWallpaper(xiucoin, path);
			} else if (xiucoin == 0 && path != null) {
				owner.listener.onFailPurchaseUnlockerOrWallpaper(
						PurchaseListener.ERROR_UNLOCKER_ALREADY_PURCHAED,
						path);
			} else {
				owner.listener.onFailPurchaseUnlockerOrWallpaper(
						PurchaseListener.ERROR_UNLOCKER_ERROR, "锁屏无法下载");
			}
		} else if (ResponseParser.parseCode(json) == -105) {
			owner.listener.onFailPurchaseUnlockerOrWallpaper(
					PurchaseListener.ERROR_UNLOCKER_NO_ENOUGH_COINS, null);
		} else if (ResponseParser.parseCode(json) == -98) {
			owner.listener.onFailPurchaseUnlockerOrWallpaper(
					PurchaseListener.ERROR_UNLOCKER_NO_LOGIN, null);
		} else {
			owner.listener
					.onFailPurchaseUnlockerOrWallpaper(
							PurchaseListener.ERROR_UNLOCKER_SERVER, ResponseParser.parseMessage(json));
		}
		owner.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public final void onFail() {
		owner.listener.onFailPurchaseUnlockerOrWallpaper(
				PurchaseListener.ERROR_UNLOCKER_SERVER, "网络异常");
		owner.dispatchOnExecuteCompleteEvent();
	}
}
