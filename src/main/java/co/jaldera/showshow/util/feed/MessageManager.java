package co.jaldera.showshow.util.feed;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.db.mailbox.MailBoxDBHelper;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.model.message.EventType;
import co.jaldera.showshow.model.message.Notice;
import co.jaldera.showshow.model.message.SystemTextNotice;
import co.jaldera.showshow.model.message.TopicReplyNotice;
import co.jaldera.showshow.model.message.UserNotice;
import co.jaldera.showshow.model.message.WallpaperReplyNotice;
import co.jaldera.showshow.model.profile.MessageThread;
import co.jaldera.showshow.model.profile.SystemThread;
import co.jaldera.showshow.model.profile.ThreadRef;
import co.jaldera.showshow.model.profile.UserInfo;
import co.jaldera.showshow.model.profile.UserThread;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The mailbox of the logged-in user over MailBoxDBHelper: the factory methods store an incoming
 * notice and give it back as read from the database (null when it was stored before); threads
 * are one per user the user has messages from, plus one system thread with every other notice.
 * Events are kept in four tables by their type: topic, wallpaper, lock screen and the rest.
 */
public final class MessageManager implements MessageStore {

	private static MessageManager instance;

	private final MailBoxDBHelper db;

	private MessageManager() {
		db = MailBoxDBHelper.getInstance(ContextHolder.appContext);
	}

	public static synchronized MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	private static String me() {
		return LDUserInfo.getInstance().getUuid();
	}

	private static int table(EventType type) {
		switch (type) {
		case TopicDeleted:
		case TopicReplyDeleted:
		case TopicReward:
			return 1;
		case WallpaperReplyReward:
		case WallpaperDeleted:
		case WallpaperRankReward:
		case WallpaperReplyDeleted:
			return 2;
		case UnlockerObtain:
		case UnlockerOwnerObtain:
		case UnlockerAuthorObtain:
		case UnlockerWasBoughtedReward:
		case WallpaperWasBought:
		case WallpaperWasGrab:
			return 3;
		default:
			return 0;
		}
	}

	private EventNotice event(long id, EventType type) {
		if (id < 0) {
			return null;
		}
		switch (table(type)) {
		case 1:
			return db.querySystemTopicRelatedEventMessage(id);
		case 2:
			return db.querySystemWallpaperRelatedEventMessage(id);
		case 3:
			return db.querySystemUnlockerRelatedEventMessage(id);
		default:
			return db.querySystemTextEventMessage(id);
		}
	}

	@Override
	public SystemTextNotice newSystemTextRecord(String from, String title, String content, long time, ThreadRef reference) {
		long id = db.insertSystemTextMessage(from, me(), title, content, time, false, reference);
		return id < 0 ? null : db.querySystemTextMessage(id);
	}

	@Override
	public TopicReplyNotice newTopicReplyRecord(String from, String icon, String topicId, String topicTitle, String content,
			long time) {
		long id = db.insertTopicReplyMessage(from, me(), icon, topicId, topicTitle, content, time, false);
		return id < 0 ? null : db.queryTopicReplyMessage(id);
	}

	@Override
	public UserNotice newSessionRecord(String from, String content, long time, ThreadRef reference) {
		long id = db.insertUserMessage(from, me(), content, time, false, reference, true);
		return id < 0 ? null : db.queryUserMessage(id);
	}

	/** A message of the user's own to userId, kept before it is sent. */
	@Override
	public UserNotice newOfflineRecord(String userId, String content, long time, ThreadRef reference) {
		long id = db.insertUserMessage(me(), userId, content, time, true, reference, false);
		return id < 0 ? null : db.queryUserMessage(id);
	}

	@Override
	public WallpaperReplyNotice newMediaRecord(String from, String wallpaperId, String title, String content,
			String[] preview, long time) {
		long id = db.insertWallpaperReplyMessage(from, me(), wallpaperId, title, content, preview, time, false);
		return id < 0 ? null : db.queryWallpaperReplyMessage(id);
	}

	@Override
	public EventNotice newChatMessage(String from, EventType type, List tags, String receiveUrl, long time, long expires) {
		return newChatMessageWithTarget(from, type, tags, receiveUrl, time, expires, null);
	}

	@Override
	public EventNotice newChatMessageWithTarget(String from, EventType type, List tags, String receiveUrl, long time,
			long expires, String target) {
		return newChatMessageWithMedia(from, type, tags, receiveUrl, time, expires, target, null, null, null);
	}

	/** A game result: the winner, the losers, the game and the wallpaper played for. */
	@Override
	public EventNotice newChatMessageWithMedia(String from, EventType type, List tags, String receiveUrl, long time,
			long expires, String winner, String[] losers, String gameId, ThreadRef paper) {
		return event(db.insertSystemTextEventMessage(from, me(), tags, type, receiveUrl, time, false, expires, winner, winner,
				losers, gameId, paper), type);
	}

	@Override
	public EventNotice newGroupChatMessage(String from, String author, String authorName, List tags, EventType type,
			String receiveUrl, String reply, String title, String wallpaperId, String[] preview, long time, long expires) {
		return event(db.insertSystemWallaperRelatedEventMessage(from, me(), author, authorName, tags, type, receiveUrl,
				title, reply, wallpaperId, preview, time, false, expires), type);
	}

	@Override
	public EventNotice newBroadcastMessage(String from, List tags, EventType type, String receiveUrl, String title,
			String wallpaperId, String preview, String otherUserId, long time, long expires, String price,
			String previousPrice) {
		return event(db.insertSystemUnlockerRelatedEventMessage(from, me(), tags, type, receiveUrl, wallpaperId, title,
				preview, otherUserId, time, false, expires, price, previousPrice), type);
	}

	@Override
	public EventNotice newSystemMessage(String from, List tags, EventType type, String receiveUrl, String title,
			String reply, String managerId, String managerName, String topicId, String icon, long time, long expires) {
		return event(db.insertSystemTopicRelatedEventMessage(from, me(), tags, type, receiveUrl, title, reply, managerId,
				managerName, topicId, icon, time, false, expires), type);
	}

	/** Keeps a user's name, sex, head image, level and job for the mailbox lists. */
	@Override
	public void storeUser(String uuid, String name, int sex, String headImage, int level, int job, boolean showJob) {
		db.updateUserInfo(uuid, name, sex, headImage, level, job, showJob);
	}

	public void storeSession(String uuid, String name, int sex, String headImage, int level, int job, boolean showJob) {
		storeUser(uuid, name, sex, headImage, level, job, showJob);
	}

	@Override
	public UserInfo findRecordByName(String uuid) {
		return db.queryUserInfo(uuid);
	}

	/** The conversation with userId, both ways. */
	@Override
	public MessageThread getRecordByKey(String userId) {
		List entries = new LinkedList(db.queryUserMessage(userId, me()));
		entries.addAll(db.queryUserMessage(me(), userId));
		UserInfo user = findRecordByName(userId);
		return new UserThread(userId, user == null ? userId : user.name, entries);
	}

	/** The system thread: every notice that is not a private message, newest first; null when there is none. */
	@Override
	public MessageThread getLatestEntry() {
		return systemThread(me());
	}

	private SystemThread systemThread(String me) {
		List system = new LinkedList();
		system.addAll(db.querySystemTextMessage(me));
		system.addAll(db.querySystemTextEventMessage(me));
		system.addAll(db.querySystemTopicRelatedEventMessage(me));
		system.addAll(db.querySystemWallpaperRelatedEventMessage(me));
		system.addAll(db.querySystemUnlockerRelatedEventMessage(me));
		for (Object sender : db.queryTopicReplySenders(me)) {
			system.addAll(db.queryTopicReplyMessage((String) sender, me));
		}
		for (Object sender : db.queryWallpaperReplySenders(me)) {
			system.addAll(db.queryWallpaperReplyMessage((String) sender, me));
		}
		system.remove(null);
		return system.isEmpty() ? null : new SystemThread(system);
	}

	@Override
	public List getAllRecords() {
		String me = me();
		List threads = new LinkedList();
		SystemThread system = systemThread(me);
		if (system != null) {
			threads.add(system);
		}
		for (Object sender : db.queryUserMessageSenders(me)) {
			MessageThread thread = getRecordByKey((String) sender);
			if (thread.getEntryCount() > 0) {
				threads.add(thread);
			}
		}
		Collections.sort(threads);
		return threads;
	}

	/** Unread private messages. */
	@Override
	public int getUnreadCount() {
		return db.getUnreadUserMessageCount(me());
	}

	/** Unread notices other than private messages. */
	@Override
	public int getCount() {
		String me = me();
		return db.getUnreadMessageCount(me) - db.getUnreadUserMessageCount(me);
	}

	/** Marks every private message read. */
	@Override
	public void clearAll() {
		db.resetAllUserMessageIsReadValue(true);
	}

	/** Marks every system notice read. */
	@Override
	public void refresh() {
		db.resetAllTopicReplyMessageIsReadValue(true);
		db.resetAllWallpaperReplyMessageIsReadValue(true);
		db.resetAllSystemTextMessageIsReadValue(true);
		db.resetAllSystemTextEventMessageIsReadValue(true);
		db.resetAllSystemTopicRelatedEventMessageIsReadValue(true);
		db.resetAllSystemWallpaperRelatedEventMessageIsReadValue(true);
		db.resetAllSystemUnlockerRelatedEventMessageIsReadValue(true);
	}

	/** Stores the read flags of the thread's notices. */
	@Override
	public void deleteEntry(MessageThread thread) {
		for (Object entry : thread.getEntries()) {
			updateRecord((Notice) entry);
		}
	}

	/** Removes the notice. */
	public boolean deleteEntry(Notice notice) {
		return removeNotice(notice);
	}

	/** Whether a reward event was claimed (EventNotice.isAvailable: the screens then show 已领取). */
	public boolean deleteEntry(EventNotice notice) {
		switch (table(notice.getEventType())) {
		case 1:
			return db.isSystemTopicRelatedEventMessageReceived(notice.serial);
		case 2:
			return db.isSystemWallpaperRelatedEventMessageReceived(notice.serial);
		case 3:
			return db.isSystemUnlockerRelatedEventMessageReceived(notice.serial);
		default:
			return db.isSystemTextEventMessageReceived(notice.serial);
		}
	}

	/** Whether the user's message has been sent. */
	public boolean removeRecord(UserNotice notice) {
		return db.isUserMessageSended(notice.serial);
	}

	/** Marks a reward event claimed. */
	public boolean removeRecord(EventNotice notice) {
		return removeMessage(notice);
	}

	/** Removes the conversation with the thread's user. */
	@Override
	public void removeRecord(MessageThread thread) {
		if (thread instanceof UserThread) {
			db.deleteUserSession(((UserThread) thread).getUserId(), me());
			db.deleteUserSession(me(), ((UserThread) thread).getUserId());
		}
	}

	@Override
	public boolean removeMessage(EventNotice notice) {
		switch (table(notice.getEventType())) {
		case 1:
			db.resetSystemTopicRelatedEventMessageIsReceivedValue(notice.serial, true);
			break;
		case 2:
			db.resetSystemWallpaperRelatedEventMessageIsReceivedValue(notice.serial, true);
			break;
		case 3:
			db.resetSystemUnlockerRelatedEventMessageIsReceivedValue(notice.serial, true);
			break;
		default:
			db.resetSystemTextEventMessageIsReceivedValue(notice.serial, true);
		}
		return true;
	}

	/** Stores the notice's read flag. */
	@Override
	public void updateRecord(Notice notice) {
		int id = notice.serial;
		boolean read = notice.read;
		if (notice instanceof UserNotice) {
			db.resetUserMessageIsReadValue(id, read);
		} else if (notice instanceof TopicReplyNotice) {
			db.resetTopicReplyMessageIsReadValue(id, read);
		} else if (notice instanceof WallpaperReplyNotice) {
			db.resetWallpaperReplyMessageIsReadValue(id, read);
		} else if (notice instanceof SystemTextNotice) {
			db.resetSystemTextMessageIsReadValue(id, read);
		} else if (notice instanceof EventNotice) {
			switch (table(((EventNotice) notice).getEventType())) {
			case 1:
				db.resetSystemTopicRelatedEventMessageIsReadValue(id, read);
				break;
			case 2:
				db.resetSystemWallpaperRelatedEventMessageIsReadValue(id, read);
				break;
			case 3:
				db.resetSystemUnlockerRelatedEventMessageIsReadValue(id, read);
				break;
			default:
				db.resetSystemTextEventMessageIsReadValue(id, read);
			}
		}
	}

	@Override
	public void saveMessage(EventNotice notice) {
		updateRecord(notice);
	}

	@Override
	public boolean removeNotice(Notice notice) {
		int id = notice.serial;
		if (notice instanceof UserNotice) {
			db.deleteUserMessage(id);
		} else if (notice instanceof TopicReplyNotice) {
			db.deleteTopicReplyMessage(id);
		} else if (notice instanceof WallpaperReplyNotice) {
			db.deleteWallpaperReplyMessage(id);
		} else if (notice instanceof SystemTextNotice) {
			db.deleteSystemTextMessage(id);
		} else if (notice instanceof EventNotice) {
			switch (table(((EventNotice) notice).getEventType())) {
			case 1:
				db.deleteSystemTopicRelatedEventMessage(id);
				break;
			case 2:
				db.deleteSystemWallpaperRelatedEventMessage(id);
				break;
			case 3:
				db.deleteSystemUnlockerRelatedEventMessage(id);
				break;
			default:
				db.deleteSystemTextEventMessage(id);
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void deleteNotice(Notice notice) {
		removeNotice(notice);
	}
}
