/*
 * Parses the user profile response into the DetailLoader's fields and caches a session.
 * successFetchDate fires as soon as any body arrives; then, only when code is 1, every field is
 * read, MessageManager.storeSession receives a subset, and onFinishFetchUserInfo fires. Other
 * codes or unparsable JSON stop after successFetchDate.
 */
package co.jaldera.showshow.fetch;

import android.util.Log;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.feed.MessageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;

final class UserInfoCallback extends HttpCallback {
    final DetailLoader userInfo;

    UserInfoCallback(DetailLoader userInfoLoader) {
        userInfo = userInfoLoader;
    }

    @Override
    public final void onFail() {
    }

    @Override
    public final void onCallback(String jsonString) {
        Log.i("TAG", "parseJson:" + jsonString);
        userInfo.listener.successFetchDate();

        JSONObject jObject;
        try {
            jObject = new JSONObject(jsonString);
            int code = jObject.getInt("code");
            if (code == 1) {
                // Field names differ from keys: nickname fills title, job fills loadCount, and
                // jobName, percent-decoded, fills description.
                userInfo.title = jObject.getString("nickname");
                userInfo.loadCount = jObject.getInt("job");
                userInfo.description = URLDecoder.decode(jObject
                        .getString("jobName"));

                userInfo.giftCount = jObject.getString("11");
                userInfo.coinCount = jObject.getString("dc");
                userInfo.vipCount = jObject.getString("fc");
                userInfo.fansCount = jObject.getString("diyPaperCount");
                userInfo.followCount = jObject.getString("unlockcount");
                // A missing key throws, which leaves the later fields unchanged and skips
                // storeSession and the listener's onFinishFetchUserInfo.

                userInfo.type = jObject.getInt("sex");
                // Likewise image fills nickname, level fills status and the decoded levelname
                // fills author.
                userInfo.nickname = jObject.getString("image");
                userInfo.status = jObject.getInt("level");
                userInfo.author = URLDecoder.decode(jObject
                        .getString("levelname"));
                userInfo.count = jObject.getInt("charm");
                userInfo.position = jObject.getInt("usersts");
                userInfo.phone = jObject.getString("birthday");
                userInfo.address = jObject.getString("age");
                // Decoded addressName fills city and decoded constellation fills province.
                userInfo.city = URLDecoder.decode(jObject
                        .getString("addressName"));
                userInfo.province = URLDecoder.decode(jObject
                        .getString("constellation"));
                userInfo.cover = URLDecoder.decode(jObject
                        .getString("comment"));
                // storeSession later reads width as a flag, passing true only when showjob is 1.
                userInfo.width = jObject.getInt("showjob");
                userInfo.height = jObject.getInt("admintype");
                String uId = jObject.getString("uid");
                // Only an isBlack value of exactly 1 marks the user; 0, 2 or any other number
                // leaves selected false.
                boolean isBlackUser = jObject.getInt("isBlack") == 1;
                userInfo.selected = isBlackUser;
                userInfo.selected = isBlackUser;

                // The session gets the uid, which is read into no field, plus title, type,
                // nickname, status and loadCount.
                MessageManager.getInstance().storeSession(uId,
                        userInfo.title, userInfo.type,
                        userInfo.nickname, userInfo.status, userInfo.loadCount,
                        userInfo.width == 1);
                // Told once every field is set, so the listener reads this user's values.
                userInfo.listener.onFinishFetchUserInfo();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
