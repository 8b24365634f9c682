/*
 * HTTP callback for ExchangeDialog's goods request. A null or empty response triggers showMessage.
 * A success response is parsed for goods entries, and if both the type and the amount come out
 * nonzero, PurchaseResultTask is posted. Error codes -113 and -98 post NoticeTask and
 * LoginRedirectTask, and any other error shows the server's message.
 */
package co.jaldera.showshow.purchase;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GoodsQueryCallback extends HttpCallback {
	final ExchangeDialog dialog;

	GoodsQueryCallback(ExchangeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCallback(String response) {
		if ((response != null) && (response.length() > 0)) {
			if (ResponseParser.isSuccess(response)) {
				int amount = 0;
				int goodsType = 0;
				try {
					JSONObject responseJson = new JSONObject(
							response);
					if (responseJson.has("goods")) {
						JSONArray goodsArray = responseJson
								.getJSONArray("goods");
						int i = 0;
						// When several goods are returned, only the last entry's num and type
						// survive the loop.
						for (int len = goodsArray.length(); i < len; i++) {
							JSONObject goodJson = goodsArray
									.getJSONObject(i);
							amount = goodJson.getInt("num");
							goodsType = goodJson.getInt("");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if ((goodsType != 0) && (amount != 0))
					this.dialog.activity.runOnUiThread(new PurchaseResultTask(
							this.dialog, goodsType, amount));
			} else {
				if (ResponseParser.getCode(response) == -113)
					this.dialog.activity
							.runOnUiThread(new NoticeTask(this.dialog));
				else if (ResponseParser.getCode(response) == -98)
					this.dialog.activity.runOnUiThread(new LoginRedirectTask(
							this.dialog));
				else
					this.dialog.showMessage(ResponseParser
							.getMessage(response));
			}
		} else
			this.dialog.showMessage("");
	}

	/**
	 * Transport failures post nothing, so the dialog keeps busy false and its confirm text
	 * unchanged.
	 */
	@Override
	public final void onFail() {
	}
}
