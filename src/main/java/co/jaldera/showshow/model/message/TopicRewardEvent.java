/*
 * Reward event tied to a topic. The type is always TopicReward and the unlocker code is null. The
 * topic and reply ids let openDetail open the post detail screen, and content, link and target
 * describe the reward.
 */
package co.jaldera.showshow.model.message;

import android.app.Activity;

import co.jaldera.showshow.ui.web.ActPostDetail;

import java.util.List;

/**
 * 贴子奖励事件
 */
public final class TopicRewardEvent extends EventNotice {

    private final String topicId;
    private final String replyId;
    private final String content;//奖励事件描述
    private final String link;
    private final String target;

    public TopicRewardEvent(int serial, String title, String eventId, long time, boolean read,
                            boolean detailed, List description, String rewardUrl, String topicId, String content,
                            String link, String target, String replyId) {
        // replyId is the last parameter, after target, so callers cannot follow the parameter
        // order of TopicReplyDeletedEvent.
        super(serial, title, eventId, time, read, detailed, EventType.TopicReward, description, rewardUrl, null);
        this.topicId = topicId;
        this.content = content;
        this.link = link;
        this.target = target;
        this.replyId = replyId;
    }

    public final void openDetail(Activity context) {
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
