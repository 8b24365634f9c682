/*
 * Reads a backpack reply and reports it to BackpackLoadTask's listener. On success it pulls the
 * two balances and the goods list, and when goods came back it sets a shared-preferences flag; on
 * error it picks a callback by the response code. Completion is dispatched after either path.
 */
package co.jaldera.showshow.social;

import android.content.Context;
import android.content.SharedPreferences;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.model.item.GoodsParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class BackpackLoadCallback extends HttpCallback {
	final BackpackLoadTask task;
	
	BackpackLoadCallback(BackpackLoadTask task) {
		this.task = task;
	}

	@Override
	public void onCallback(String result) {
		if (ResponseParser.isSuccess(result)) {
			int coin = 0;
			int xiuCoin = 0;
			// The list starts empty, so a JSON error before the goods are parsed leaves nothing to
			// flag; null marks a reply with no goods key.
			List list = new ArrayList();
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Missing keys fall back to 0 instead of throwing.
				coin = jsonObject.has("coin") ? jsonObject.getInt("coin") : 0;
				xiuCoin = jsonObject.has("xiucoin") ? jsonObject.getInt("xiucoin") : 0;
				if (jsonObject.has("goods")) {
					list = GoodsParser.parseList(jsonObject);
				} else {
					list = null;
				}
			} catch (JSONException e) {
                e.printStackTrace();
			}
			// Success is reported even if parsing threw midway, with whatever balances had been
			// read by then.
			this.task.listener.onSuccess(coin, xiuCoin);
			if (list != null && list.size() > 0) {
				Context context = ContextHolder.appContext;
				// A non-empty goods list sets backpack_change to true in the shared_name
				// preferences; commit() writes synchronously on the calling thread.
				SharedPreferences preferences = context.getSharedPreferences("shared_name", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("backpack_change", true);
				editor.commit();
			}
		} else {
			// Code -105 goes to onNoLogin, -104 to onWarning with the server message, and any
			// other code to onFailure with that message.
			if (ResponseParser.getCode(result) == -105) {
				this.task.listener.onNoLogin();
			} else if (ResponseParser.getCode(result) == -104) {
				this.task.listener.onWarning(ResponseParser.getErrorMessage(result));
			} else {
				this.task.listener.onFailure(ResponseParser.getErrorMessage(result));
			}
		}
		this.task.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		task.listener.onFailure("");
		this.task.dispatchOnExecuteCompleteEvent();
	}
	
}
