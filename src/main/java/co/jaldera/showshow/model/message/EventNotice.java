/*
 * Reward-style system notice built from an event type and a list of description items. The event
 * type formats the text and decides whether the notice can be claimed. Availability, claiming and
 * unlocker lookup go through the shared MessageManager instance. getRewardUrl adds the current
 * user's identifiers to the stored reward address.
 */
package co.jaldera.showshow.model.message;

import android.text.TextUtils;
import android.util.Log;

import co.jaldera.showshow.model.profile.UserInfo;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.util.List;

/**
 * 奖励事件
 */
public class EventNotice extends ActionNotice {

    private final String eventId;
    private final EventType eventType;
    /**
     * Raw description items; they are handed to the event type each time a description is built
     * rather than formatted once.
     */
    private final List items;
    private final String rewardUrl;
    private final String unlockerCode;

    public EventNotice(int serial, String eventId, String title, long time, boolean read,
                       boolean detailed, EventType eventType, List description, String rewardUrl, String unlockerCode) {
        super(serial, title, time, read, detailed);
        this.eventId = eventId;
        this.eventType = eventType;
        this.items = description;
        this.rewardUrl = rewardUrl;
        this.unlockerCode = unlockerCode;
    }

    @Override
    public final NoticeKind kind() {
        return NoticeKind.Event;
    }

    public final String getEventId() {
        return eventId;
    }

    public final EventType getEventType() {
        return eventType;
    }

    public final CharSequence getDescription() {
        return eventType.formatDescription(items);
    }

    public final CharSequence getSpannedDescription() {
        // Uses the same items as getDescription plus the notice time, so the event type can
        // include the time.
        return eventType.formatTimedDescription(time, items);
    }

    public final boolean isActive() {
        return eventType.isClaimable();
    }

    /**
     * The topic, wallpaper, item and unlock subclasses all pass a null code, so for them this is
     * false.
     */
    public final boolean hasUnlocker() {
        return !TextUtils.isEmpty(unlockerCode);
    }

    public UserInfo getUnlocker() {
        return MessageManager.getInstance().findRecordByName(unlockerCode);
    }

    /**
     * Non-claimable events are always available. For claimable ones the result comes from
     * MessageManager.deleteEntry, which the short-circuit calls only in that case.
     */
    public final boolean isAvailable() {
        return !eventType.isClaimable() || MessageManager.getInstance().deleteEntry(this);
    }

    /**
     * Non-claimable events are left untouched.
     */
    public final void claim() {
        if (eventType.isClaimable()) {
            MessageManager.getInstance().removeRecord(this);
        }
    }

    /**
     * Appends &uuid= and &ssid= only when a reward address exists and LDUserInfo.getCurrentUser
     * returns a user, so the stored address must already carry a query string; for example,
     * "r?id=1" becomes "r?id=1&uuid=U&ssid=S". Otherwise the stored value, possibly null, is
     * returned.
     */
    public final String getRewardUrl() {
        if (rewardUrl != null) {
            LDUserInfo userInfo = LDUserInfo.getCurrentUser();
            if (userInfo != null) {
                String uuid = userInfo.getUuid();
                String ssid = userInfo.getSsid();
                Log.d("devtag", "领取奖励请求地址" + rewardUrl + "&uuid=" + uuid);
                return rewardUrl + "&uuid=" + uuid + "&ssid=" + ssid;
            }
        }
        return rewardUrl;
    }

}
