/*
 * Base for notices about obtaining or buying an unlocker. It adds the unlocker id and name, body
 * text and a user code, opens the lock detail screen, and finds the unlocker user through
 * MessageManager. Subclasses state the obtain type.
 */
package co.jaldera.showshow.model.message;

import android.app.Activity;
import android.text.TextUtils;

import co.jaldera.showshow.model.profile.UserInfo;
import co.jaldera.showshow.ui.new_lockdetail.ui.ActLockDetailNew;
import co.jaldera.showshow.util.feed.MessageManager;

import java.util.List;

/**
 * 锁屏解锁相关的通知
 */
public abstract class UnlockNotice extends EventNotice {

    private final String subject;//锁屏主题
    private final String content;//通知正文
    private final String unlockerId;//锁屏ID
    private final String unlockerCode2;//用户code

    UnlockNotice(int serial, String title, String eventId, long time, boolean read,
                 boolean detailed, EventType eventType, List description, String rewardUrl,
                 String unlockerId, String unlockerName, String content, String unlockerCode) {
        // The code is kept in unlockerCode2 while EventNotice receives null, so findUnlocker, not
        // the inherited lookup, uses the code.
        super(serial, title, eventId, time, read, detailed, eventType, description, rewardUrl, null);
        this.unlockerId = unlockerId;
        this.subject = unlockerName;
        this.content = content;
        this.unlockerCode2 = unlockerCode;
    }

    public final void openUnlocker(Activity context) {
        // Only a non-empty, all-digit id opens the screen; a digit string too long for a long,
        // such as twenty 9s, still makes parseLong throw NumberFormatException.
        if (context != null && !TextUtils.isEmpty(unlockerId) && TextUtils.isDigitsOnly(unlockerId)) {
            ActLockDetailNew.show(context, Long.parseLong(unlockerId), "unlocker_type", false);
        }
    }

    public abstract ObtainType getObtainType();

    public final UserInfo findUnlocker() {
        return MessageManager.getInstance().findRecordByName(unlockerCode2);
    }

    public final String getContent() {
        return content;
    }

    public final String getSubject() {
        return subject;
    }

}
