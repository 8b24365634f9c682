/*
 * Handles the login HTTP response. Quotes are escaped first; then a code of 1 copies fields from
 * the info object into a UserInfoBuilder, saves it, broadcasts a login-success action and sets the
 * activity result to OK. Any other code, or any JSON error, leaves the stored user and the
 * activity result untouched; onFail does nothing.
 */
package co.jaldera.showshow.global;

import android.app.Activity;
import android.content.Intent;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

final class UserLoginCallback extends HttpCallback {

	final AppSession owner;
	private final Activity activity;
	
	UserLoginCallback(AppSession session, Activity activity) {
		super();
		owner = session;
		this.activity = activity;
	}

	@Override
	public final void onCallback(String result) {
		// Escaping runs before parsing, so the JSON parser sees the escaped text.
		result = QuoteEscaper.escapeQuotes(result);
		try {
			JSONObject res = new JSONObject(result);
			if (res.has("code") && res.getInt("code") == 1) {
				JSONObject info = res.getJSONObject("info");
				UserInfoBuilder builder = LDUserInfo.edit();
				// Every getInt and getString below throws if its key is missing, which skips the
				// save, the broadcast and the result entirely.
				int level = info.getInt("leval");
				// URLDecoder.decode without a charset uses the platform default encoding.
				String levelName = URLDecoder.decode(info.getString("levalname"));
				int coin = info.getInt("coin");
				int charm = info.getInt("charm");
				int xiuCoin = info.getInt("xiucoin");
				int userStatus = info.getInt("usersts");
				// This mapping is what gets saved: charm goes to builder.coin, coin to
				// builder.charm, xiucoin to giftCount, usersts to fansCount, and the decoded level
				// name to bindMobile.
				builder.version = info.getInt("admintype");
				builder.coin = charm;
				builder.charm = coin;
				builder.level = level;
				builder.giftCount = xiuCoin;
				builder.fansCount = userStatus;
				builder.bindMobile = levelName;
				builder.withBlocker(1);
				builder.save();
				
				// The broadcast and setResult run only after save returns.
				Intent intent = new Intent();
				intent.setAction("co.jaldera.showshow.userLoginSuccess");
				activity.sendBroadcast(intent);
				activity.setResult(Activity.RESULT_OK);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFail() {
	}

}
