/*
 * Kinds of system notice, which ActionNotice.kind uses to tell subclasses apart.
 */
package co.jaldera.showshow.model.message;

public enum NoticeKind {

    TopicReply,//帖子回复 TopicReplyNotice

    WallpapaerReply,//壁纸回复 WallpaperReplyNotice

    SystemText,//系统消息 SystemTextNotice

    Event,

    Unknown
}
