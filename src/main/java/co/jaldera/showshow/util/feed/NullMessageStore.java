/*
 * Implements every MessageStore operation without keeping any state. Object-building factories and
 * lookups return null, getCount and getUnreadCount return 0, the remove methods return false, and
 * every void method does nothing. Being package-private, it is reached from outside the package
 * through MessageStore.EMPTY. Because it has no fields, one instance can be shared.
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

final class NullMessageStore implements MessageStore {
    @Override public final EventNotice newGroupChatMessage(final String message, final String groupName, final String groupCover, final List participants,
			final EventType eventType, final String senderId, final String topicId, final String topicName, final String topicUrl,
			final String[] postImages, final long timestamp, final long threadId) {
		// Returns null whatever the arguments, so a caller must not use the result without a null
		// check.
		return null;
	}

    @Override public final int getCount() {
        // Reports no records. Together with getUnreadCount returning 0, any list size or badge
        // derived from this store stays at zero.
        return 0;
    }

    /**
     * There is nothing to clear, since no state is held, so calling it any number of times is
     * harmless.
     */
    @Override public final void clearAll() {
        // Empty
    }

    @Override public final void updateRecord(final Notice item) {
        // Empty
    }

    @Override public final SystemTextNotice newSystemTextRecord(final String userId, final String userName, final String avatarUrl, final long timestamp,
			final ThreadRef reference) {
		return null;
	}

    @Override public final TopicReplyNotice newTopicReplyRecord(final String groupId, final String groupName, final String groupCover, final String groupOwnerId,
			final String groupUrl, final long timestamp) {
		return null;
	}

    @Override public final WallpaperReplyNotice newMediaRecord(final String mediaId, final String mediaName, final String mediaUrl,
			final String previewUrl, final String[] thumbnailUrls, final long timestamp) {
		return null;
	}

	/**
	 * refresh has nothing to reload and returns at once.
	 */
	@Override
	public final void refresh() {
    	// Empty
	}

	@Override public UserNotice newSessionRecord(String userId, String userName, long timestamp, ThreadRef reference) {
		return null;
	}

	@Override public EventNotice newChatMessage(String message, EventType eventType, List participants, String senderId,
			long threadId, long messageId) {
		return null;
	}

	@Override public EventNotice newChatMessageWithTarget(String message, EventType eventType, List participants,
			String senderId, long threadId, long messageId, String tag) {
		return null;
	}

	@Override public EventNotice newChatMessageWithMedia(String message, EventType eventType, List participants,
			String senderId, long threadId, long messageId, String tag, String[] bodies, String attachment,
			ThreadRef reference) {
		return null;
	}

	@Override public EventNotice newBroadcastMessage(String broadcastId, List participants, EventType eventType,
			String senderId, String senderName, String senderCover, String topicId, String trendId, long threadId,
			long timestamp, String tag, String group) {
		return null;
	}

	@Override public EventNotice newSystemMessage(String messageId, List participants, EventType eventType,
			String senderId, String senderCover, String groupId, String groupName, String groupImage, String postId,
			String postImage, long threadId, long timestamp) {
		return null;
	}

	@Override public MessageThread getRecordByKey(String key) {
		return null;
	}

	/**
	 * Returns null rather than an empty list, so a loop such as for (Object o : getAllRecords())
	 * would throw NullPointerException. Callers need a null check.
	 */
	@Override public List getAllRecords() {
		return null;
	}

	/**
	 * Drops the message, so a later getRecordByKey or getLatestEntry still returns null.
	 */
	@Override public void saveMessage(EventNotice message) {
		// Empty
	}

	@Override public void removeRecord(MessageThread record) {
		// Empty
	}

	@Override public void storeUser(String sessionId, String headline, int messageCount, String senderId,
			int participants, int unreadCount, boolean active) {
		// Empty
	}
	
	/**
	 * False tells the caller nothing was removed, which holds for every argument, including null.
	 */
	@Override
	public final boolean removeNotice(final Notice item) {
		return false;
	}

	@Override
	public UserNotice newOfflineRecord(String userId, String userName, long timestamp,
			ThreadRef reference) {
		return null;
	}

	/**
	 * deleteEntry and deleteNotice have empty bodies and ignore their arguments.
	 */
	@Override
	public void deleteEntry(MessageThread thread) {
		
	}

	@Override
	public void deleteNotice(Notice item) {
		
	}

	@Override
	public boolean removeMessage(EventNotice message) {
		return false;
	}

	@Override
	public MessageThread getLatestEntry() {
		return null;
	}

	@Override
	public UserInfo findRecordByName(String userId) {
		return null;
	}

	/**
	 * Always 0, matching getCount.
	 */
	@Override
	public int getUnreadCount() {
		return 0;
	}
}
