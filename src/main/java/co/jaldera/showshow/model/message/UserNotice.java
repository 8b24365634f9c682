/*
 * Private message between users. It holds the user id, the text and a user thread reference, and
 * reports source User. It reaches the mailbox database to change the message's sent value, and
 * MessageManager to check its saved state.
 */
package co.jaldera.showshow.model.message;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.db.mailbox.MailBoxDBHelper;

import co.jaldera.showshow.model.profile.ThreadRef;
import co.jaldera.showshow.util.feed.MessageManager;

/**
 * 用户消息
 */
public final class UserNotice extends Notice {

    private final String userId;//用户Id
    private final String content;//私信内容
    private final ThreadRef user;

    public UserNotice(int serial, String userId, String subject, String content, long time, boolean read, ThreadRef user) {
        // subject becomes the Notice title, which getSenderId returns.
        super(serial, subject, time, read);
        this.userId = userId;
        this.content = content;
        this.user = user;
    }

    @Override
    public final NoticeSource source() {
        return NoticeSource.User;
    }

    public final CharSequence getContent() {
        return content;
    }

    public final ThreadRef getUser() {
        return user;
    }

    public final String getUserId() {
        return userId;
    }

    public final int getMsgId() {
        // Same value as getSerial; it is also the id that markFailed gives to the mailbox
        // database.
        return serial;
    }

    /** The other party of the stored pair: the thread's receiver, where getUserId gives the sender. */
    public final String getSenderId() {
        return getTitle();
    }

    /** Records that sending failed, so isSaved reports false and the list offers a resend. */
    public final void markFailed() {
        // Uses the application context from ContextHolder, so no Activity is needed.
        MailBoxDBHelper.getInstance(ContextHolder.appContext).resetUserMessageIsSendedValue(serial, false);
    }

    public final boolean isSaved(){
        // The answer comes from MessageManager.removeRecord, the same call that EventNotice.claim
        // makes.
        return MessageManager.getInstance().removeRecord(this);
    }
}
