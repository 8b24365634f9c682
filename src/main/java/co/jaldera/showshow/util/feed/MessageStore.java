/*
 * Declares the storage contract for the message feed: factory methods that turn raw server fields
 * into notice and message objects, plus lookups, saves, removals and counts over message threads.
 * Implementations decide what is kept. EMPTY is an implementation that keeps nothing and answers
 * with null, 0 or false.
 */
package co.jaldera.showshow.util.feed;

import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.model.message.EventType;
import co.jaldera.showshow.model.message.Notice;
import co.jaldera.showshow.model.message.SystemTextNotice;
import co.jaldera.showshow.model.message.TopicReplyNotice;
import co.jaldera.showshow.model.message.UserNotice;
import co.jaldera.showshow.model.message.WallpaperReplyNotice;
import co.jaldera.showshow.model.profile.MessageThread;
import co.jaldera.showshow.model.profile.ThreadRef;
import co.jaldera.showshow.model.profile.UserInfo;

import java.util.List;

public interface MessageStore {
    SystemTextNotice newSystemTextRecord(String userId, String userName, String avatarUrl, long timestamp, ThreadRef reference);

    TopicReplyNotice newTopicReplyRecord(String groupId, String groupName, String groupCover, String groupOwnerId, String groupUrl, long timestamp);

    UserNotice newSessionRecord(String userId, String userName, long timestamp, ThreadRef reference);

    WallpaperReplyNotice newMediaRecord(String mediaId, String mediaName, String mediaUrl, String previewUrl, String[] thumbnailUrls, long timestamp);

    /**
     * The three chat factories take growing parameter lists: the second adds tag, and the third
     * adds bodies, attachment and reference on top of that.
     */
    EventNotice newChatMessage(String message, EventType eventType, List participants, String senderId, long threadId, long messageId);

    EventNotice newChatMessageWithTarget(String message, EventType eventType, List participants, String senderId, long threadId, long messageId, String tag);

    EventNotice newChatMessageWithMedia(String message, EventType eventType, List participants, String senderId, long threadId, long messageId, String tag, String[] bodies, String attachment, ThreadRef reference);

    EventNotice newGroupChatMessage(String message, String groupName, String groupCover, List participants, EventType eventType, String senderId, String topicId, String topicName, String topicUrl, String[] postImages, long timestamp, long threadId);

    EventNotice newBroadcastMessage(String broadcastId, List participants, EventType eventType, String senderId, String senderName, String senderCover, String topicId, String trendId, long threadId, long timestamp, String tag, String group);

    EventNotice newSystemMessage(String messageId, List participants, EventType eventType, String senderId, String senderCover, String groupId, String groupName, String groupImage, String postId, String postImage, long threadId, long timestamp);

    MessageThread getRecordByKey(String key);

    /**
     * Returns a raw List. EMPTY returns null here rather than an empty list, so callers should
     * test for null before iterating.
     */
    List getAllRecords();

    void saveMessage(EventNotice message);

    void removeRecord(MessageThread record);

    void storeUser(String sessionId, String headline, int messageCount, String senderId, int participants, int unreadCount, boolean active);

    /**
     * removeNotice and removeMessage report a boolean result, unlike deleteNotice and deleteEntry,
     * which return nothing. EMPTY returns false for both.
     */
    boolean removeNotice(Notice item);

    UserNotice newOfflineRecord(String userId, String userName, long timestamp, ThreadRef reference);

    void deleteEntry(MessageThread thread);

    void deleteNotice(Notice item);

    boolean removeMessage(EventNotice message);

    MessageThread getLatestEntry();

    UserInfo findRecordByName(String userId);

    int getCount();

    void updateRecord(Notice item);

    int getUnreadCount();

    void clearAll();

    void refresh();

    /**
     * Shared instance whose factories and lookups return null, whose counts return 0 and whose
     * removals return false. Its void methods do nothing, so it holds no state and one instance
     * serves every caller.
     */
    MessageStore EMPTY = new NullMessageStore();
}
