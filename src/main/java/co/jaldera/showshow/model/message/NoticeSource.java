/*
 * Origin of a notice: user messages, system notices, or Unknown.
 */
package co.jaldera.showshow.model.message;

public enum NoticeSource {

    /**
     *用户
     */
    User,

    /**
     * 系统
     */
    System,//系统

    Unknown
}
