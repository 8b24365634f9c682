/*
 * System notice for a reply on a topic. It keeps topic and reply ids for opening the post detail
 * screen, along with a link, target and subject. Its kind is TopicReply and it is never detailed.
 */
package co.jaldera.showshow.model.message;

import android.app.Activity;

import co.jaldera.showshow.ui.web.ActPostDetail;

import java.io.Serializable;

/**
 * 系统消息
 * 贴子回复
 */
public final class TopicReplyNotice extends ActionNotice implements Serializable {

    private final String topicId;
    private final String replyId;
    private final String link;
    private final String target;
    private final String subject;

    public TopicReplyNotice(int serial, String topicId, String replyId, String link, String target, String subject, String preview, long time, boolean read) {
        // The preview text becomes the notice title, so getTitle returns the reply preview while
        // getSubject returns the subject.
        super(serial, preview, time, read, false);
        this.subject = subject;
        this.topicId = topicId;
        this.replyId = replyId;
        this.link = link;
        this.target = target;
    }

    public final void openDetail(Activity context) {
        ActPostDetail.show(context, topicId, replyId);
    }

    @Override
    public final NoticeKind kind() {
        return NoticeKind.TopicReply;
    }

    public final String getSubject() {
        return subject;
    }

    public final String getTarget() {
        return target;
    }

    public final String getLink() {
        return link;
    }

}
