/*
 * General system text message with a subject, detail text, link and target thread reference; it
 * reports kind SystemText and is never detailed.
 */
package co.jaldera.showshow.model.message;

import co.jaldera.showshow.model.profile.ThreadRef;

/**
 * 通用的系统消息文本
 */
public final class SystemTextNotice extends ActionNotice {

    private final String subject;//消息主题
    private final String content;
    private final String link;
    private final ThreadRef target;

    public SystemTextNotice(int serial, String title, String content, String detail, String link, long time, boolean read, ThreadRef target) {
        // The parameters are remapped: getTitle returns the content argument, getSubject the title
        // argument, and getContent the detail argument.
        super(serial, content, time, read, false);
        this.subject = title;
        this.content = detail;
        this.link = link;
        this.target = target;
    }

    @Override
    public final NoticeKind kind() {
        return NoticeKind.SystemText;
    }

    public final ThreadRef getTarget() {
        return target;
    }

    public final String getContent() {
        return content;
    }

    public final String getLink() {
        return link;
    }

    public final String getSubject() {
        return subject;
    }

}
