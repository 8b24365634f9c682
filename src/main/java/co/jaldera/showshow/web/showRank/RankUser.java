/*
 * Immutable row model for the rank lists, built only by the two parsers from a JSON response with
 * a "result" array of users. parseRankList first requires a top-level "code" of 1 and returns an
 * empty list on any parse error. parseCountList skips that check, copies the top-level "count"
 * into every user, and keeps the users parsed before an error. Both URL-decode name, jobName,
 * comment and levelname, fill age and comment with defaults when they are absent, and drop users
 * whose image equals a fixed default-face URL, ignoring case.
 */
package co.jaldera.showshow.web.showRank;

import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.UserInfoItem;

import java.net.URLDecoder;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RankUser {
    final String    name;
    final int       sex;
    final String    uuid;
    /**
     * Kept as the raw string from the response; "0" when the field is missing.
     */
    final String    age;
    final String    comment;
    final String    levelName;
    
    private final String jobName;
    private final String image;
    
    final int       level;
    /**
     * Top-level total from parseCountList, the same for every user in one response; always 0 from
     * parseRankList.
     */
    final int       count;
    
    private RankUser(
            String name, int sex, int level, 
            String image, String jobName, String uuid, 
            int count, String age, String comment, String levelName) {
        this.name = name;
        this.sex     = sex;
        this.uuid    = uuid;
        this.jobName = jobName;
        this.level = level;
        this.image = image;
        this.count  = count;
        this.age = age;
        this.comment = comment;
        this.levelName = levelName;
    }

    public static LinkedList parseRankList(String str) {
        LinkedList list = new LinkedList();
        // A null response, non-JSON text or a code other than 1 yields an empty list, which the
        // page callbacks treat as an error or as the end of the list.
        if (isSuccess(str)) {
            try {
                JSONArray arr = new JSONObject(str).getJSONArray("result");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject json = arr.getJSONObject(i);
                    // getString and getInt throw JSONException for a missing key, and here that
                    // discards the whole page, not just this user.
                    String name = json.getString("username");
                    int sex = json.getInt("sex");
                    String uuid = json.getString("uuid");
                    String image = json.getString("image");
                    String jobName = json.getString("jobName");
                    int level = json.getInt("level");
                    if (json.has("constellation")) {
                        URLDecoder.decode(json.getString("constellation"));
                    }
                    
                    if (json.has("birthday")) {
                        json.getString("birthday");
                    }
                    
                    String age = "0";
                    if (json.has("age")) {
                        age = json.getString("age");
                    }
                    
                    // Fixed default signature, used when comment is missing or empty.
                    String comment = "\u6211\u6b63\u5728\u6784\u601d\u7b7e\u540d\uff0c\u5bb9\u6211DIY\u4e00\u4e0b";
                    if (json.has("comment")) {
                        String rawComment = json.getString("comment");
                        if (rawComment != null && rawComment.length() != 0) {
                            // The one-argument URLDecoder.decode uses the platform default charset
                            // and turns "+" into a space.
                            comment = URLDecoder.decode(rawComment);
                        }
                    }
                    
                    String levelName = "";
                    if (json.has("levelname")) {
                        levelName = URLDecoder.decode(json.getString("levelname"));
                    }
                    
                    // Users still on the default face image are skipped, so a page can shrink. A
                    // page where every user is skipped comes back empty and is reported as an
                    // error or as end of list.
                    if (!image.equalsIgnoreCase("http://sns.down.images.example/default/face.png")) {
                        list.add(new RankUser(URLDecoder.decode(name), sex, level, image, URLDecoder.decode(jobName), uuid, 0, age, comment, levelName));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // One bad entry empties the whole result.
                list.clear();
            }
        }
        return list;
    }
    
    public static LinkedList parseCountList(String str) {
        LinkedList list = new LinkedList();
        try {
            // A missing count or result throws before any user is added, giving an empty list.
            int count = new JSONObject(str).getInt("count");
            JSONArray arr = new JSONObject(str).getJSONArray("result");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject json = arr.getJSONObject(i);
                String name = json.getString("username");
                int sex = json.getInt("sex");
                String uuid = json.getString("uuid");
                String image = json.getString("image");
                String jobName = json.getString("jobName");
                int level = json.getInt("level");
                if (json.has("constellation")) {
                    URLDecoder.decode(json.getString("constellation"));
                }
                
                if (json.has("birthday")) {
                    json.getString("birthday");
                }
                
                String age = "0";
                if (json.has("age")) {
                    age = json.getString("age");
                }
                
                String comment = "\u6211\u6b63\u5728\u6784\u601d\u7b7e\u540d\uff0c\u5bb9\u6211DIY\u4e00\u4e0b";
                if (json.has("comment")) {
                    String rawComment = json.getString("comment");
                    if (rawComment != null && rawComment.length() != 0) {
                        comment = URLDecoder.decode(rawComment);
                    }
                }
                
                String levelName = "";
                if (json.has("levelname")) {
                    levelName = URLDecoder.decode(json.getString("levelname"));
                }
                
                if (!image.equalsIgnoreCase("http://sns.down.images.example/default/face.png")) {
                    list.add(new RankUser(URLDecoder.decode(name), sex, level, image, URLDecoder.decode(jobName), uuid, count, age, comment, levelName));
                }
            }
        } catch (JSONException e) {
            // Unlike parseRankList, users added before the failing entry are kept.
            e.printStackTrace();
        }
        return list;
    }
    
    private static boolean isSuccess(String str) {
        if (str != null) {
            try {
                JSONObject json = new JSONObject(str);
                // A code that is absent or not 1 gives false.
                if (json.has("code") && json.getInt("code") == 1) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        
        return false;
    }
    
    public final UserInfoItem buildUserInfo() {
        // Only sex, image, jobName and level reach the avatar; RankAdapter draws name, comment and
        // the other fields itself.
        return ItemFactory.createNormal(sex, image, jobName, level);
    }
}
