/*
 * Base for system-sourced notices: the source is always System, subclasses supply their kind, and
 * a detailed flag set at construction stays read-only.
 */
package co.jaldera.showshow.model.message;

/**
 * 系统消息
 */
public abstract class ActionNotice extends Notice {

    private final boolean detailed;

    ActionNotice(int serial, String title, long time, boolean read, boolean detailed) {
        super(serial, title, time, read);
        this.detailed = detailed;
    }

    @Override
    public final NoticeSource source() {
        return NoticeSource.System;
    }

    public abstract NoticeKind kind();

    public final boolean isDetailed() {
        return detailed;
    }

}
