/*
 * Event for a deleted topic reply. The type is always TopicReplyDeleted and the unlocker code is
 * null. It keeps the topic and reply ids so the post detail screen can be opened on that reply.
 */
package co.jaldera.showshow.model.message;

import android.app.Activity;

import co.jaldera.showshow.ui.web.ActPostDetail;

import java.util.List;

/**
 * 帖子回复删除!
 */
public final class TopicReplyDeletedEvent extends EventNotice {

    private final String topicId;
    private final String replyId;
    private final String content;//删除的帖子回复信息
    private final String link;
    private final String target;

    public TopicReplyDeletedEvent(int serial, String title, String eventId, long time,
                                  boolean read, boolean detailed, List description, String rewardUrl,
                                  String topicId, String replyId, String detail, String link, String userId) {
        super(serial, title, eventId, time, read, detailed, EventType.TopicReplyDeleted, description, rewardUrl, null);
        this.link = link;
        // target holds the userId argument, and content holds the detail argument.
        this.target = userId;
        this.topicId = topicId;
        this.replyId = replyId;
        this.content = detail;
    }

    public final void openDetail(Activity context) {
        // Both ids are passed as they are stored, including null.
        ActPostDetail.show(context, topicId, replyId);
    }

    public final String getContent() {
        return content;
    }

    public final String getLink() {
        return link;
    }

    public final String getTarget() {
        return target;
    }

}
