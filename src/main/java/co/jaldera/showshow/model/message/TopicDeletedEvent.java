/*
 * Event for a deleted topic. The event type is always TopicDeleted and the unlocker code is always
 * null. The deleted topic text, link and target are kept for display.
 */
package co.jaldera.showshow.model.message;

import java.util.List;

/**
 * 帖子删除
 */
public final class TopicDeletedEvent extends EventNotice {

    private final String content;//删除的帖子信息
    private final String link;
    private final String target;

    public TopicDeletedEvent(int serial, String subject, String eventId, long time, boolean read, boolean detailed,
                             List description, String rewardUrl, String content, String link, String target) {

        super(serial, subject, eventId, time, read, detailed, EventType.TopicDeleted, description, rewardUrl, null);
        this.content = content;
        this.link = link;
        this.target = target;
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
