package co.jaldera.showshow.util.feed;

import android.content.Intent;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After reward or level notices arrive: stores the user's new level, coins, charm and show
 * tickets from the head info, and tells the user screens to show them.
 */
final class UserInfoCallback extends HttpCallback {
    final TrendParser parser;

    UserInfoCallback(TrendParser parser) {
        this.parser = parser;
    }

    @Override public final void onCallback(String response) {
        try {
            JSONObject res = new JSONObject(QuoteEscaper.escapeQuotes(response));
            if (res.optInt("code") != 1) {
                return;
            }
            JSONObject info = res.getJSONObject("info");
            UserInfoBuilder builder = LDUserInfo.edit();
            builder.level = info.getInt("leval");
            builder.bindMobile = URLDecoder.decode(info.getString("levalname"));
            builder.coin = info.getInt("charm");
            builder.charm = info.getInt("coin");
            builder.giftCount = info.getInt("xiucoin");
            builder.save();
            parser.context.sendBroadcast(new Intent("co.jaldera.showshow.updateCoinCount").setPackage(parser.context.getPackageName()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override public final void onFail() {
    }
}
