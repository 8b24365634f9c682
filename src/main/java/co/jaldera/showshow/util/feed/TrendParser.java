/*
 * Turns the server's trends JSON into notice models and records the user profiles it mentions.
 * parseTrends checks the response with isOkResponse and walks the results array from last to
 * first. It sorts each entry by trendType into a system or user source, and system entries further
 * by a kind code and the system type. It then sends the entry to one of the parse helpers, which
 * gather fields and pass them to the MessageStore factory methods. Each entry's profiles go to
 * notifyUsers, certain event types trigger one HeadUrlRequest after the loop, and latestTrendId
 * separately reports the largest trendId; the parser itself is a lazily created shared instance.
 */
package co.jaldera.showshow.util.feed;

import android.content.Context;
import android.text.TextUtils;

import co.jaldera.showshow.category2.HeadUrlRequest;
import co.jaldera.showshow.model.message.ColoredTag;
import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.model.message.EventType;
import co.jaldera.showshow.model.message.Notice;
import co.jaldera.showshow.model.message.NoticeKind;
import co.jaldera.showshow.model.message.NoticeSource;
import co.jaldera.showshow.model.message.WallpaperReplyNotice;
import co.jaldera.showshow.model.profile.ThreadRef;
import co.jaldera.showshow.model.profile.UserInfo;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses trend responses from the server into notice models.
 */
public final class TrendParser {

    /**
     * Only getInstance calls this, always with the application context; the repository it keeps is
     * the sink for every notice and stored profile this parser produces.
     */
    private TrendParser(Context context){
        this.context = context;
        this.repository = MessageManager.getInstance();
    }

    /**
     * Starts from 0 and keeps the larger value at each step, so an empty array gives 0 and a
     * negative id can never be returned. For ids 5, 12 and 9 the result is 12. A missing trendId
     * throws JSONException to the caller.
     */
    private static long maxTrendId(JSONArray trendsArray) throws JSONException {
        long currentMaxId = 0;
        for(int i=0, len=trendsArray.length(); i<len; i++){
            JSONObject trend = trendsArray.getJSONObject(i);
            currentMaxId = Math.max(currentMaxId, Long.valueOf(trend.getLong("trendId")));
        }

        return currentMaxId;
    }

    /**
     * Builds a plain event notice. The system, user, system.exts and createTime objects are all
     * required; a missing one throws JSONException, which makes parseTrends discard every notice
     * from the response. The tags come from parseExtraTexts, and the decoded system message, when
     * present and non-empty, is added as the last white tag.
     */
    private EventNotice parseEvent(JSONObject jo, EventType type) throws JSONException {
        JSONObject system = jo.getJSONObject("system");
        JSONObject user = jo.getJSONObject("user");
        JSONObject exts = system.getJSONObject("exts");
        JSONObject createTime = jo.getJSONObject("createTime");
        String userInfo = user.getString("uuid");
        long timestamp = createTime.getLong("time");
        String icon = exts.has("url")?exts.getString("url"):null;
        LinkedList<ColoredTag> events = parseExtraTexts(exts);
        // The isNull test keeps a JSON null from being decoded as the text of the message; both
        // absent and null leave msg null, so the tag below is skipped.
        String msg = system.has("msg")&&(!system.isNull("msg"))?URLDecoder.decode(system.getString("msg")):null;
        if (!TextUtils.isEmpty(msg)) {
            events.add(ColoredTag.whiteTag(msg));
        }
        // Falls back to -1 when the system object carries no usable digit-only expTime.
        long expTime = parseExpTime(system);
        return repository.newChatMessage(userInfo, type, events, icon, timestamp, expTime);
    }

    /**
     * Builds a group notice for system types 2 to 5. It passes WallpaperRankReward whatever the
     * caller's code was. It differs from parseCreatedEvent in taking the creator id from exts.uuid
     * (URL-decoded) instead of createuuid, and in appending the given hint after the extras tags.
     */
    private EventNotice parseEventWithText(JSONObject jo, String eventHint) throws JSONException {
        JSONObject system = jo.getJSONObject("system");
        JSONObject exts = system.getJSONObject("exts");
        JSONObject user = jo.getJSONObject("user");
        String userInfo = user.getString("uuid");
        JSONObject createTime = jo.getJSONObject("createTime");
        long timestamp = createTime.getLong("time");
        String iconUrl = exts.has("url")?exts.getString("url"):null;
        String uuid = exts.has("uuid")?URLDecoder.decode(exts.getString("uuid")):null;
        String nickname = exts.has("createNickName")?URLDecoder.decode(exts.getString("createNickName")):null;
        LinkedList<ColoredTag> info = parseExtraTexts(exts);
        info.add(ColoredTag.whiteTag(eventHint));
        // The id defaults to -1 when the key is absent and is later turned into text, so an absent
        // id reaches the store as "-1".
        long wallpaperId = exts.has("")?exts.getLong(""):-1;
        String topicId = exts.has("title")?URLDecoder.decode(exts.getString("title")):null;
        String topicName = exts.has("content")?URLDecoder.decode(exts.getString("content")):null;
        // A single image URL is wrapped in a one-element array; without an image key the array is
        // null rather than empty.
        String[] imageUrls = exts.has("image")? new String[] {exts.getString("image")} : null;
        long expTime = parseExpTime(system);

        return repository.newGroupChatMessage(userInfo, uuid, nickname, info,
                EventType.WallpaperRankReward, iconUrl, topicId, topicName, String.valueOf(wallpaperId), imageUrls, timestamp, expTime);
    }

    /**
     * Returns null when system.unlock is absent or JSON null, since isNull is true in both cases;
     * parseTrends then adds no notice for that entry. When unlock is present, exts, useUser, user
     * and createTime must also exist, or JSONException is thrown.
     */
    private EventNotice parseUnlockEvent(JSONObject jo, EventType type) throws JSONException {
        JSONObject system = jo.getJSONObject("system");
        if (!system.isNull("unlock")) {
            JSONObject exts = system.getJSONObject("exts");
            JSONObject unlock = system.getJSONObject("unlock");
            JSONObject useUser = system.getJSONObject("useUser");
            JSONObject user = jo.getJSONObject("user");
            JSONObject createTime = jo.getJSONObject("createTime");
            String userInfo = user.getString("uuid");
            long timestamp = createTime.getLong("time");
            String iconUrl = exts.has("url")?exts.getString("url"):null;
            LinkedList<ColoredTag> info = parseExtraTexts(exts);
            // The thread name is URL-decoded while the id and image are passed through as
            // received; the two price strings are likewise kept raw and may be null.
            String thread_name = unlock.has("name")?URLDecoder.decode(unlock.getString("name")):null;
            long expTime = parseExpTime(system);
            String thread_id = unlock.has("")?unlock.getString(""):null;
            String thread_img = unlock.has("img")?unlock.getString("img"):null;
            String targetUserInfo = useUser.getString("uuid");
            String newXCoinStr = exts.has("newprice")?exts.getString("newprice"):null;
            String oldXCoinStr = exts.has("oldprice")?exts.getString("oldprice"):null;
            return repository.newBroadcastMessage(userInfo, info, type, iconUrl, thread_name, thread_id, thread_img, targetUserInfo, timestamp, expTime, newXCoinStr, oldXCoinStr);
        }
        return null;
    }

    /**
     * True only when the text parses as a JSON object whose code is the integer 1 and which has a
     * results key. For example {"code":1,"results":[]} passes, while {"code":0,"results":[]}, null
     * input, or text that is not JSON all give false. A non-numeric code makes getInt throw, and
     * that also ends in false.
     */
    private static boolean isOkResponse(String response) {
        if (response == null) {
            return false;
        }
        try {
            JSONObject jo = new JSONObject(response);
            return jo.has("code") && 1 == jo.getInt("code") && jo.has("results");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Every field except showjob is required, so a missing one throws JSONException instead of
     * returning null. The nickname is URL-decoded, and showJob is true only when showjob is
     * present and equal to 1.
     */
    private static UserInfo parseUser(JSONObject jo) throws JSONException{
        String uuid = jo.getString("uuid");
        String nick = URLDecoder.decode(jo.getString("nickName"));
        int hd = jo.getInt("");
        String faceImg = jo.getString("faceImg");
        int level = jo.getInt("level");
        int job = jo.getInt("job");
        boolean showJob = jo.has("showjob") && jo.getInt("showjob")==1;
        return new UserInfo(uuid, nick, hd, faceImg, level, job, showJob);
    }

    /**
     * Accepts either a JSON string or a number, since getString returns a number as its text.
     * "1700" gives 1700, while "-5" or "12a" give -1 because a minus sign or letter is not a
     * digit. TextUtils.isDigitsOnly accepts an empty string, so the emptiness test is what keeps
     * parseLong from seeing one.
     */
    private static long parseExpTime(JSONObject jo) throws JSONException{
        long expTime = -1l;
        if(jo.has("expTime")){
            String expTimeStr = jo.getString("expTime");
            if(!TextUtils.isEmpty(expTimeStr) && TextUtils.isDigitsOnly(expTimeStr)){
                expTime = Long.parseLong(expTimeStr);
            }
        }
        return expTime;
    }

    /**
     * Collects the optional display tags found in an event's extras.
     */
    private static LinkedList<ColoredTag> parseExtraTexts(JSONObject data) {
        // Tags are appended in a fixed order: name, brief, day, charm, coin, totalxiucoin,
        // xiucoin, authxiucoin, levelName, overcharm, then goods_1 to goods_6. Each key sits in
        // its own try, so a value of the wrong type drops only that tag. With no matching keys the
        // list is empty, and callers append further tags to the returned list.
        LinkedList<ColoredTag> tags = new LinkedList<ColoredTag>();
        try {
            if (data.has("name") && !data.isNull("name")) {
                tags.add(ColoredTag.whiteTag(URLDecoder.decode(data.getString("name"))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (data.has("brief") && !data.isNull("brief")) {
                tags.add(ColoredTag.whiteTag(URLDecoder.decode(data.getString("brief"))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Unlike name and brief, the day value is used as received without URL-decoding.
            if (data.has("day") && !data.isNull("day")) {
                tags.add(ColoredTag.whiteTag(data.getString("day")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A positive value gives an orange tag and zero or a negative value a blue one, with
            // the same first argument in both branches. For example charm 3 yields orangeTag(2,
            // "3") and charm -4 yields blueTag(2, "-4"). A value getInt cannot read as an integer
            // throws, and the tag is skipped.
            if (data.has("charm")) {
                int charm = data.getInt("charm");
                if (charm > 0) {
                    tags.add(ColoredTag.orangeTag(2, charm+""));
                } else {
                    tags.add(ColoredTag.blueTag(2, String.valueOf(charm)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Same sign rule as charm, using a different first argument.
            if (data.has("coin")) {
                int coin = data.getInt("coin");
                if (coin > 0) {
                    tags.add(ColoredTag.orangeTag(1, coin+""));
                } else {
                    tags.add(ColoredTag.blueTag(1, String.valueOf(coin)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // totalxiucoin, xiucoin and authxiucoin share one first argument and sign rule, so an
            // entry carrying two of them adds two tags of the same kind.
            if (data.has("totalxiucoin")) {
                int xiucoin = data.getInt("totalxiucoin");
                if (xiucoin > 0) {
                    tags.add(ColoredTag.orangeTag(5, xiucoin+""));
                } else {
                    tags.add(ColoredTag.blueTag(5, xiucoin+""));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (data.has("xiucoin")) {
                int xiucoin = data.getInt("xiucoin");
                if (xiucoin > 0) {
                    tags.add(ColoredTag.orangeTag(5, xiucoin+""));
                } else {
                    tags.add(ColoredTag.blueTag(5, xiucoin+""));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (data.has("authxiucoin")) {
                int xiucoin = data.getInt("authxiucoin");
                if (xiucoin > 0) {
                    tags.add(ColoredTag.orangeTag(5, xiucoin+""));
                } else {
                    tags.add(ColoredTag.blueTag(5, xiucoin+""));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // levelName is always orange with no sign test, and its text is URL-decoded.
            if (data.has("levelName")) {
                tags.add(ColoredTag.orangeTag(4, String.valueOf(URLDecoder.decode(data.getString("levelName")))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // overcharm is always orange and, unlike levelName, is not URL-decoded.
            if (data.has("overcharm")) {
                tags.add(ColoredTag.orangeTag(3,
                        String.valueOf(data.getString("overcharm"))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Each present, non-null goods value becomes one suffixed tag whose third argument is
            // its text. The first two arguments are fixed literals, and the six goods keys are
            // checked independently in numeric order.
            if (data.has("goods_1")&&!data.isNull("goods_1")) {
                tags.add(ColoredTag.suffixedTag("", "", ""+data.getString("goods_1")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (data.has("goods_2")&&!data.isNull("goods_2")) {
                tags.add(ColoredTag.suffixedTag("", "", ""+data.getString("goods_2")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (data.has("goods_3")&&!data.isNull("goods_3")) {
                tags.add(ColoredTag.suffixedTag("", "", ""+data.getString("goods_3")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }try {
            if (data.has("goods_4")&&!data.isNull("goods_4")) {
                tags.add(ColoredTag.suffixedTag("", "", ""+data.getString("goods_4")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }try {
            if (data.has("goods_5")&&!data.isNull("goods_5")) {
                tags.add(ColoredTag.suffixedTag("", "", ""+data.getString("goods_5")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (data.has("goods_6")&&!data.isNull("goods_6")) {
                tags.add(ColoredTag.suffixedTag("", "", ""+data.getString("goods_6")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tags;
    }

    /**
     * Handles the gamble event types. system.loser must be an array; each loser's uuid is copied
     * in array order. The target depends on the type: for GambleWinner it is toUser's uuid, and
     * the loser count is appended as a white tag, so three losers add "3". For GambleLoser it is
     * system.useUser's uuid, and for the tie codes it is an empty string.
     */
    private EventNotice parseGambleEvent(JSONObject jo, EventType type) throws JSONException {
        JSONObject system = jo.getJSONObject("system");
        JSONObject user = jo.getJSONObject("user");
        JSONObject exts = system.getJSONObject("exts");
        JSONObject createTime = jo.getJSONObject("createTime");
        JSONArray losers = system.getJSONArray("loser");
        String userInfo = user.getString("uuid");
        long timestamp = createTime.getLong("time");
        String icon = exts.has("url")?exts.getString("url"):null;
        LinkedList<ColoredTag> events = parseExtraTexts(exts);
        long expTime = parseExpTime(system);
        String[] loserInfo = new String[losers.length()];
        for (int i=0,len=loserInfo.length; i<len; i++) {
            loserInfo[i] = losers.getJSONObject(i).getString("uuid");
        }
        String targetUserInfo = null;
        // This exts value is required, unlike the optional ones around it; if it is missing,
        // JSONException aborts the whole response.
        String caption = exts.getString("");
        ThreadRef thread = null;
        if (type == EventType.GambleWinner) {
            targetUserInfo = jo.getJSONObject("toUser").getString("uuid");
            events.add(ColoredTag.whiteTag(String.valueOf(loserInfo.length)));
        } else if (type == EventType.GambleLoser) {
            targetUserInfo = system.getJSONObject("useUser").getString("uuid");
        } else {
            targetUserInfo = "";
        }
        // An optional unlock object adds a thread reference built from its URL-decoded id and name
        // and its raw image; without it the thread stays null.
        if (system.has("unlock")&&!system.isNull("unlock")) {
            JSONObject threadMeta = system.getJSONObject("unlock");
            thread = ThreadRef.parseThreadRef(URLDecoder.decode(threadMeta.getString("")),
                    URLDecoder.decode(threadMeta.getString("name")),
                    threadMeta.getString("img"));
        }
        return repository.newChatMessageWithMedia(userInfo, type, events, icon, timestamp, expTime, targetUserInfo,
                loserInfo, caption, thread);
    }

    /**
     * Same required objects and tags as parseEvent, but without the system message. The target is
     * system.useUser's uuid when that key exists, otherwise null.
     */
    private EventNotice parseTargetedEvent(JSONObject jo, EventType type) throws JSONException {
        JSONObject system = jo.getJSONObject("system");
        JSONObject user = jo.getJSONObject("user");
        JSONObject exts = system.getJSONObject("exts");
        JSONObject createTime = jo.getJSONObject("createTime");
        String userInfo = user.getString("uuid");
        long timestamp = createTime.getLong("time");
        String icon = exts.has("url")?exts.getString("url"):null;
        LinkedList<ColoredTag> events = parseExtraTexts(exts);
        long expTime = parseExpTime(system);
        String targetUserInfo = system.has("useUser")?system.getJSONObject("useUser").getString("uuid"):null;
        return repository.newChatMessageWithTarget(userInfo, type, events, icon, timestamp, expTime, targetUserInfo);
    }

    /**
     * Builds a system notice for the topic event types. Title, nickname and content are
     * URL-decoded, while uuid, the wallpaper id and the icon are passed raw. Each is null when
     * absent, so an absent wallpaper id stays null here instead of becoming "-1" as in
     * parseCreatedEvent.
     */
    private EventNotice parseTitledEvent(JSONObject jo, EventType type) throws JSONException {
        JSONObject system = jo.getJSONObject("system");
        JSONObject exts = system.getJSONObject("exts");
        JSONObject createTime = jo.getJSONObject("createTime");
        JSONObject user = jo.getJSONObject("user");
        String userInfo = user.getString("uuid");
        long timestamp = createTime.getLong("time");
        String icon = exts.has("url")?exts.getString("url"):null;
        LinkedList<ColoredTag> events = parseExtraTexts(exts);
        String title = exts.has("title")?URLDecoder.decode(exts.getString("title")):null;
        String uuid = exts.has("uuid")?exts.getString("uuid"):null;
        String nick = exts.has("nickName")?URLDecoder.decode(exts.getString("nickName")):null;
        String wallpaperId = exts.has("")?exts.getString(""):null;
        String topicIcon = exts.has("icon")?exts.getString("icon"):null;
        String topicName = exts.has("content")?URLDecoder.decode(exts.getString("content")):null;
        long expTime = parseExpTime(system);
        return repository.newSystemMessage(userInfo, events, type, icon, title, topicName, uuid, nick, wallpaperId, topicIcon, timestamp, expTime);
    }

    /**
     * Builds a group notice of the caller's type, with the creator taken from createuuid (raw) and
     * createNickName (decoded). The wallpaper id defaults to -1 and is passed as text, and a
     * single image becomes a one-element array, as in parseEventWithText.
     */
    private EventNotice parseCreatedEvent(JSONObject jo, EventType type) throws JSONException {
        JSONObject system = jo.getJSONObject("system");
        JSONObject exts = system.getJSONObject("exts");
        JSONObject user = jo.getJSONObject("user");
        String userInfo = user.getString("uuid");
        JSONObject createTime = jo.getJSONObject("createTime");
        long timestamp = createTime.getLong("time");
        String iconUrl = exts.has("url")?exts.getString("url"):null;
        String uuid = exts.has("createuuid")?exts.getString("createuuid"):null;
        String nickname = exts.has("createNickName")?URLDecoder.decode(exts.getString("createNickName")):null;
        LinkedList<ColoredTag> info = parseExtraTexts(exts);
        long wallpaperId = exts.has("")?exts.getLong(""):-1;
        String topicId = exts.has("title")?URLDecoder.decode(exts.getString("title")):null;
        String topicName = exts.has("content")?URLDecoder.decode(exts.getString("content")):null;
        String[] imageUrls = exts.has("image")? new String[] {exts.getString("image")} : null;
        long expTime = parseExpTime(system);
        return repository.newGroupChatMessage(userInfo, uuid, nickname, info, type, iconUrl, topicId, topicName,
                String.valueOf(wallpaperId), imageUrls, timestamp, expTime);
    }

    /**
     * Returns null when the record has no paper or it is JSON null. Otherwise it builds a thread
     * reference from the decoded paperId and title plus the first image URL, or an empty string
     * when imgs is empty.
     */
    private static ThreadRef parsePaper(JSONObject record) throws JSONException{
        if (record.has("paper") && !record.isNull("paper")) {
            JSONObject paper = record.getJSONObject("paper");
            String paperId = URLDecoder.decode(paper.getString("paperId"));
            String title = URLDecoder.decode(paper.getString("title"));
            JSONArray images = paper.getJSONArray("imgs");
            String desc = images.length() > 0 ? images.getString(0) : "";
            return ThreadRef.parseThreadRef(paperId, title, desc);
        }
        return null;
    }

    /**
     * Unlike parsePaper, the paper object is required here, and all its image URLs are copied in
     * order. The reply is read from the record's own exts object, not from system.exts, and is
     * URL-decoded.
     */
    private WallpaperReplyNotice parsePaperReply(JSONObject record) throws JSONException {
        JSONObject exts = record.getJSONObject("exts");
        JSONObject user = record.getJSONObject("user");
        String userId = user.getString("uuid");
        JSONObject paper = record.getJSONObject("paper");
        String paperId = URLDecoder.decode(paper.getString("paperId"));
        String paperBrief = URLDecoder.decode(paper.getString("title"));
        JSONArray imagesJson = paper.getJSONArray("imgs");
        String[] images = new String[imagesJson.length()];
        for (int i=0, len=imagesJson.length(); i<len; i++) {
            images[i] = imagesJson.getString(i);
        }
        String reply = URLDecoder.decode(exts.getString("reply"));
        JSONObject createTime = record.getJSONObject("createTime");
        long timestamp = createTime.getLong("time");
        return repository.newMediaRecord(userId, paperId, paperBrief, reply, images, timestamp);
    }

    /**
     * Stores the profiles an entry mentions: its user, system.useUser and every element of
     * system.loser, in that order. Any exception is caught and printed, so a bad profile never
     * aborts parseTrends. It does, however, stop the profiles that come after it in the same entry
     * from being stored.
     */
    private void notifyUsers(JSONObject result) {
        try {
            if(result.has("user")&&(!result.isNull("user"))){
                UserInfo userInfo = parseUser(result.getJSONObject("user"));
                if(userInfo!=null){
                    repository.storeUser(userInfo.uuid, userInfo.nickName, userInfo.id, userInfo.faceImg, userInfo.level, userInfo.job, userInfo.showJob);
                }
            }
            if(result.has("system") && (!result.isNull("system"))){
                JSONObject system = result.getJSONObject("system");
                if(system.has("useUser") && (!system.isNull("useUser"))) {
                    UserInfo userInfo = parseUser(system.getJSONObject("useUser"));
                    if(userInfo!=null){
                        repository.storeUser(userInfo.uuid, userInfo.nickName, userInfo.id, userInfo.faceImg, userInfo.level, userInfo.job, userInfo.showJob);
                    }
                }
                if(system.has("loser") && (!system.isNull("loser"))){
                    JSONArray loserInfos = system.getJSONArray("loser");
                    for(int i=0, len = loserInfos.length();i<len;i++){
                        UserInfo userInfo = parseUser(loserInfos.getJSONObject(i));
                        repository.storeUser(userInfo.uuid, userInfo.nickName, userInfo.id, userInfo.faceImg, userInfo.level, userInfo.job, userInfo.showJob);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the application context passed in by getInstance, which lives as long as the shared
     * instance.
     */
    final Context context;
    /**
     * All notice construction and profile storage go through this store.
     */
    private final MessageStore repository;
    /**
     * Created on the first getInstance call that has a usable application context and reused
     * afterwards; contexts given in later calls are ignored.
     */
    private static TrendParser instance;

    /**
     * Returns the shared parser, or null when no application context is available.
     */
    static TrendParser getInstance(Context context){
        // A null context, or one whose application context is null, returns null without creating
        // the instance; callers must handle that case.
        TrendParser parser = null;
        if(context!=null && context.getApplicationContext()!=null) {
            if (instance==null) {
                instance = new TrendParser(context.getApplicationContext());
            }
            parser =  instance;
        }
        return parser;
    }

    /**
     * Parses the `results` array of a trends response into notices.
     * @param response  The raw JSON response
     * @return the parsed notices, empty if the response is invalid or malformed
     */
    public final List parseTrends(String response){
        // Holds the notices built from the entries. If JSONException is thrown at any point, it is
        // cleared below, so a partial list is never returned.
        List trends = new LinkedList();
        boolean okay = isOkResponse(response);
        try {
            if(okay){
                JSONObject results = new JSONObject(response);
                JSONArray trendsArray = results.getJSONArray("results");
                boolean newUserExists = false;
                // Walks backwards, so the output is in reverse array order: results [a, b, c] give
                // notices for c, b, a, with entries that build no notice skipped.
                for (int i = trendsArray.length()-1; i >= 0; i--) {
                    JSONObject result = trendsArray.getJSONObject(i);
                    Notice notice = null;
                    // A trendType of 1 means System and 2 means User. A missing or other value
                    // stays Unknown, which matches neither case below, so no notice is built
                    // though notifyUsers still runs.
                    NoticeSource noticeSource = NoticeSource.Unknown;
                    if(result.has("trendType")) {
                        int trendType = result.getInt("trendType");
                        if(trendType == 1) {
                            noticeSource = NoticeSource.System;
                        } else if (trendType == 2) {
                            noticeSource = NoticeSource.User;
                        }
                    }
                    switch (noticeSource) {
                        case System: {
                            // Classify the system trend; typed exts mark an event
                            NoticeKind kind = NoticeKind.Unknown;
                            // This required integer picks the kind: 1 is a topic reply, 2 a
                            // wallpaper reply, and 3 or 4 are decided by the system object; any
                            // other value leaves the kind Unknown and the notice null.
                            int kindCode = result.getInt("");
                            if (kindCode == 1) {
                                kind = NoticeKind.TopicReply;
                            } else if (kindCode == 2) {
                                kind = NoticeKind.WallpapaerReply;
                            } else if (kindCode == 3) {
                                // For code 3, a system type other than 1 or 2 is always an Event.
                                // Type 1 or 2 is an Event only when system.exts has a type key,
                                // and otherwise SystemText. For example, type 5 gives Event, and
                                // type 2 whose exts lacks type gives SystemText.
                                kind = result.getJSONObject("system").getInt("type") != 1
                                        && result.getJSONObject("system").getInt("type") != 2 ? NoticeKind.Event
                                        : result.getJSONObject("system").has("exts")
                                        && result.getJSONObject("system").getJSONObject("exts").has("type")
                                        ? NoticeKind.Event : NoticeKind.SystemText;
                            } else if (kindCode == 4 && result.getJSONObject("system").getInt("type") == 1) {
                                kind = result.getJSONObject("system").has("exts")
                                        && result.getJSONObject("system").getJSONObject("exts").has("type")
                                        ? NoticeKind.Event : NoticeKind.SystemText;
                            }
                            switch (kind) {
                                case TopicReply: {
                                    // Topic replies read exts and topic from the entry itself, not
                                    // from a system object; the reply and topic title are
                                    // URL-decoded.
                                    String replierInfo = result.getJSONObject("user").getString("uuid");
                                    long replyTime = result.getJSONObject("createTime").getLong("time");
                                    String reply = URLDecoder.decode(result.getJSONObject("exts").getString("reply"));
                                    String topicTitle = URLDecoder.decode(result.getJSONObject("topic").getString("title"));
                                    String topicId = result.getJSONObject("topic").getString("topicId");
                                    notice = repository.newTopicReplyRecord(replierInfo, "about:blank", topicId, topicTitle, reply, replyTime);
                                    break;
                                }
                                case WallpapaerReply:
                                    notice = parsePaperReply(result);
                                    break;
                                case SystemText: {
                                    // Both system.exts and system.msg are required. When brief is
                                    // absent or empty, the decoded message serves as both brief
                                    // and body, so msg "Hello%20there" gives "Hello there" for
                                    // each.
                                    JSONObject exts = result.getJSONObject("system").getJSONObject("exts");
                                    String ownerInfo = result.getJSONObject("user").getString("uuid");
                                    long noticeTime = result.getJSONObject("createTime").getLong("time");
                                    String msg = URLDecoder.decode(result.getJSONObject("system").getString("msg"));
                                    String brief = exts.has("brief") && !TextUtils.isEmpty(exts.getString("brief"))
                                            ? URLDecoder.decode(exts.getString("brief")) : msg;
                                    notice = repository.newSystemTextRecord(ownerInfo, brief, msg, noticeTime, parsePaper(result));
                                    break;
                                }
                                case Event: {
                                    // Codes not listed below, such as 11 or 104, leave the notice
                                    // null. Entries reached through kind code 4 always have system
                                    // type 1 and so become LoginReward.
                                    int eventCode = result.getJSONObject("system").getInt("type");
                                    switch (eventCode) {
                                        case 1:
                                            notice = parseEvent(result, EventType.LoginReward);
                                            break;
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                            // Codes 2 to 5 all produce the same notice type, since
                                            // parseEventWithText fixes it.
                                            notice = parseEventWithText(result, "");
                                            break;
                                        case 6:
                                            notice = parseCreatedEvent(result, EventType.WallpaperReplyReward);
                                            break;
                                        case 7:
                                            notice = parseCreatedEvent(result, EventType.WallpaperDeleted);
                                            break;
                                        case 8:
                                            notice = parseTitledEvent(result, EventType.TopicDeleted);
                                            break;
                                        case 9:
                                            notice = parseTitledEvent(result, EventType.TopicReplyDeleted);
                                            break;
                                        case 10:
                                            notice = parseTitledEvent(result, EventType.TopicReward);
                                            break;
                                        case 17: {
                                            // Handles code 17 inline: it reads the same fields as
                                            // parseEvent but skips the system message and appends
                                            // a fixed trailing tag instead.
                                            JSONObject system = result.getJSONObject("system");
                                            JSONObject exts = system.getJSONObject("exts");
                                            String ownerInfo = result.getJSONObject("user").getString("uuid");
                                            long eventTime = result.getJSONObject("createTime").getLong("time");
                                            String icon = exts.has("url") ? exts.getString("url") : null;
                                            LinkedList<ColoredTag> tags = parseExtraTexts(exts);
                                            tags.add(ColoredTag.whiteTag(""));
                                            long expTime = parseExpTime(system);
                                            notice = repository.newChatMessage(ownerInfo, EventType.CharmReward, tags, icon,
                                                    eventTime, expTime);
                                            break;
                                        }
                                        case 18:
                                            notice = parseEvent(result, EventType.LevelUp);
                                            break;
                                        case 19:
                                            notice = parseCreatedEvent(result, EventType.WallpaperReplyDeleted);
                                            break;
                                        case 20:
                                            notice = parseEvent(result, EventType.BindMobile);
                                            break;
                                        case 21:
                                            notice = parseEvent(result, EventType.EditedInfo);
                                            break;
                                        case 22:
                                            notice = parseEvent(result, EventType.ProfessionHead);
                                            break;
                                        case 23:
                                            notice = parseEvent(result, EventType.ChargedReward);
                                            break;
                                        case 24:
                                            // parseUnlockEvent returns null when no unlock object
                                            // is present, and a null notice is simply not added.
                                            notice = parseUnlockEvent(result, EventType.UnlockerObtain);
                                            break;
                                        case 25:
                                            notice = parseUnlockEvent(result, EventType.UnlockerOwnerObtain);
                                            break;
                                        case 26:
                                            notice = parseUnlockEvent(result, EventType.UnlockerAuthorObtain);
                                            break;
                                        case 27:
                                            notice = parseEvent(result, EventType.FirstChargedReward);
                                            break;
                                        case 30:
                                            notice = parseEvent(result, EventType.GoodsReward);
                                            break;
                                        case 51:
                                            notice = parseTargetedEvent(result, EventType.WallpaperDeleteByBlocker);
                                            break;
                                        case 100:
                                            notice = parseTargetedEvent(result, EventType.ItemSJYS);
                                            break;
                                        case 101:
                                            notice = parseTargetedEvent(result, EventType.ItemHHD);
                                            break;
                                        case 102:
                                            notice = parseEvent(result, EventType.LongTimeNoLogin);
                                            break;
                                        case 103:
                                            notice = parseUnlockEvent(result, EventType.UnlockerWasBoughtedReward);
                                            break;
                                        case 105:
                                            notice = parseUnlockEvent(result, EventType.WallpaperWasBought);
                                            break;
                                        case 106:
                                            notice = parseUnlockEvent(result, EventType.WallpaperWasGrab);
                                            break;
                                        case 120:
                                            notice = parseGambleEvent(result, EventType.GambleWinner);
                                            break;
                                        case 121:
                                            notice = parseGambleEvent(result, EventType.GambleLoser);
                                            break;
                                        case 122:
                                        // Codes 122 and 123 both produce a tie, so neither gets a
                                        // target user.
                                        case 123:
                                            notice = parseGambleEvent(result, EventType.GambleTie);
                                            break;
                                        case 140:
                                            notice = parseEvent(result, EventType.GameReward);
                                            break;
                                        case 150:
                                            notice = parseEvent(result, EventType.WorkHidden);
                                            break;
                                        default:
                                            notice = null;
                                            break;
                                    }
                                    break;
                                }
                                default:
                                    notice = null;
                                    break;
                            }
                            break;
                        }
                        case User:
                            // A user trend needs user, createTime and exts.reply; the reply is
                            // URL-decoded, and the paper thread is optional and may be null.
                            JSONObject user = result.getJSONObject("user");
                            String userInfo = user.getString("uuid");
                            JSONObject createTime = result.getJSONObject("createTime");
                            long timestamp = createTime.getLong("time");
                            JSONObject result_extra = result.getJSONObject("exts");
                            String replyText = URLDecoder.decode(result_extra.getString("reply"));
                            ThreadRef thread = parsePaper(result);
                            notice = repository.newSessionRecord(userInfo, replyText, timestamp, thread);
                            break;
                    }
                    // Runs for every entry after its notice is built, including entries that
                    // produced no notice.
                    this.notifyUsers(result);
                    if(notice != null) {
                        trends.add(notice);
                        // Once one of the listed types appears, later notices are not checked. The
                        // listed types are the ones requested for codes 2 to 10 and 19 by the
                        // group and titled helpers, plus LevelUp for code 18.
                        if (!newUserExists && notice instanceof EventNotice) {
                            EventType type = ((EventNotice) notice).getEventType();
                            switch (type) {
                                case WallpaperDeleted:case WallpaperRankReward:case TopicDeleted:case TopicReward:case TopicReplyDeleted:case WallpaperReplyDeleted:
                                case WallpaperReplyReward:case LevelUp:
                                    newUserExists = true;
                                    break;
                            }
                        }
                    }
                }
                if (newUserExists) {
                    // Built at most once per response, and only after every entry parsed without a
                    // JSONException; it receives this parser through the callback.
                    new HeadUrlRequest().build(new UserInfoCallback(this));
                }
            }
        } catch (JSONException e) {
            // The list is emptied so callers get either every notice or none.
            e.printStackTrace();
            trends.clear();
        }
        return trends;
    }

    /**
     * Returns the largest trend id in the response, or -1 if the response is not valid.
     */
    public static long latestTrendId(String response){
        // Gives -1 for a response that fails isOkResponse or whose entries lack a readable
        // trendId. An accepted response with an empty results array gives 0, the starting value of
        // maxTrendId.
        long trendId = -1l;
        if(TrendParser.isOkResponse(response)){
            try {
                JSONObject results = new JSONObject(response);
                JSONArray trendsArray = results.getJSONArray("results");
                trendId = maxTrendId(trendsArray);
            } catch (JSONException e) {
            }
        }
        return trendId;
    }
}
