/*
 * Common base for user and system notices. It holds an id, a title, a timestamp and a read flag,
 * orders notices newest first through compareTo, and hands deletion to the shared MessageManager.
 * Subclasses name their source.
 */
package co.jaldera.showshow.model.message;

import co.jaldera.a.c.util.SizeUtils;
import co.jaldera.showshow.util.feed.MessageManager;

import java.io.Serializable;

/**
 * 通知消息抽象类
 */
public abstract class Notice implements Serializable, Comparable {

    public final int serial;//系列号
    public final long time;//系统通知时间
    /**
     * Public and mutable; markRead is the only setter here, and nothing in this class resets the
     * flag to false.
     */
    public boolean read;//已读标记
    private final String title;//消息标题

    Notice(int serial, String title, long time, boolean read) {
        this.serial = serial;
        this.title = title;
        this.time = time;
        this.read = read;
    }

    /**
     * 获取消息id
     */
    public final int getSerial() {
        return serial;
    }

    /**
     * 时间相同返回0，本消息较新返回-1，较旧返回1（最新消息在前）。
     */
    public final int compareTime(Notice another) {
        // For example, times 200 and 100 compare as -1, so an ascending sort puts the 200 notice
        // first.
        if (this.time == another.time) {
            return 0;
        } else if (this.time > another.time) {
            return -1;
        } else {
            return 1;
        }
    }

    public abstract NoticeSource source();

    public final boolean isRead() {
        return read;
    }

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException when given anything other than a Notice.
        return compareTime((Notice) another);
    }

    public final void markRead() {
        read = true;
    }

    public final String getTitle() {
        return title;
    }

    public final void delete() {
        // The boolean result of deleteEntry is discarded.
        MessageManager.getInstance().deleteEntry(this);
    }

    public final String timeAgo() {
        // A time in the future gives a negative span, which is passed to formatDuration as it is.
        long span = System.currentTimeMillis() - time;
        return SizeUtils.formatDuration(span) + "前";
    }
}
