/*
 * Turns message threads into sorted list entries for display. Each item copies title, image, reply
 * count, position, summary and pin flag from a UserInfo record that MessageManager finds by a key
 * taken from the thread: the user id for user threads, or a field of the first notice for system
 * threads. Threads with no matching record are dropped. Items sort by their thread's order, and
 * the selection flag is the only state an item changes after it is built.
 */
package co.jaldera.showshow.model.profile;

import android.content.Context;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.model.message.SystemTextNotice;
import co.jaldera.showshow.model.message.TopicReplyNotice;
import co.jaldera.showshow.model.message.WallpaperReplyNotice;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.feed.MessageStore;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class MessageItem implements Comparable
{

	// ui related
	public final String  title;
	public final String  imageUrl;
	public final int     replyCount;
	public final int     position;
	public final String  summary;
	public final boolean pinned;

	// interaction related
	private final MessageThread thread;
	/**
	 * UI selection flag; starts false and plays no part in ordering.
	 */
	private boolean             selected = false;

	private MessageItem(String title, String imageUrl, int replyCount, MessageThread thread, int position, String summary, boolean pinned)
	{
		this.title      = title;
		this.imageUrl   = imageUrl;
		this.replyCount = replyCount;
		this.position	= position;
		this.summary	= summary;
		this.thread     = thread;
		this.thread.getEntries();
		this.pinned = pinned;
	}

	/**
	 * Treats MessageManager's latest thread as a system thread. Returns null when there is no
	 * thread or when no record matches its notice.
	 */
	public static MessageItem findCurrent()
	{
		MessageItem result = null;
		MessageThread currentThread = MessageManager.getInstance().getLatestEntry();
		if(currentThread != null) {
			result = fromSystemThread( (SystemThread) currentThread);
		}
		return result;
	}

	/**
	 * The notice kind picks the lookup key: the subject for topic replies and system text, the
	 * content for wallpaper replies, and the event id for events. Any other kind leaves the record
	 * null, so the result is null.
	 */
	private static MessageItem fromSystemThread(SystemThread thread)
	{
		MessageItem result = null;
		UserInfo userRecord = null;
		MessageStore messageManager = MessageManager.getInstance();
		ActionNotice systemNotice = thread.getSystemEntry();
		switch(systemNotice.kind()) {
			case TopicReply:    userRecord = messageManager.findRecordByName(((TopicReplyNotice) systemNotice).getSubject()   );
				break;
			case WallpapaerReply:   userRecord = messageManager.findRecordByName(((WallpaperReplyNotice) systemNotice).getContent());
				break;
			case SystemText:      userRecord = messageManager.findRecordByName(((SystemTextNotice) systemNotice).getSubject()   );
				break;
			case Event:  userRecord = messageManager.findRecordByName(((EventNotice) systemNotice).getEventId()  );
				break;
			default:
				break;
		}
		if(userRecord != null) {
			// A null summary becomes an empty string, so items never carry a null summary.
			String summary = userRecord.getSummary() == null? "" : userRecord.getSummary();
			result = new MessageItem(userRecord.title, userRecord.imageUrl, userRecord.replyCount, thread, userRecord.position, summary, userRecord.pinned);
		}
		return result;
	}

	/**
	 * Threads whose record lookup fails produce no item, so the result can be shorter than the
	 * input.
	 */
	public static List fromThreads(List messageThreads)
	{
		Context context = ContextHolder.appContext;
		List result = new LinkedList();
		for(MessageThread messageThread: (List<MessageThread>) messageThreads) {

			MessageItem messageItem = null;
			if(messageThread.getType() == ThreadType.User) {

				UserThread userThread = (UserThread) messageThread;
				if(userThread != null) {

					UserInfo userRecord = MessageManager.getInstance().findRecordByName( userThread.getUserId()  );
					if(userRecord != null) {
						String userInfoSummary = userRecord.getSummary() == null? "" : userRecord.getSummary();
						messageItem = new MessageItem(userRecord.title, userRecord.imageUrl, userRecord.replyCount, userThread, userRecord.position,
																userInfoSummary, userRecord.pinned);
					}
				}
			}
			else {
				SystemThread systemThread = (SystemThread) messageThread;
				messageItem = MessageItem.fromSystemThread(systemThread);
			}
			if(messageItem != null) {
				result.add(messageItem);
			}
		}

		// Sorts through compareTo, so system threads come first and then threads are ordered by
		// their first entries' times.
		Collections.sort(result);
		return result;
	}

	public final void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public final MessageThread getThread()
	{
		return thread;
	}

	public final boolean getSelected()
	{
		return selected;
	}

	/**
	 * Delegates to MessageThread.compareThread. Passing something that is not a MessageItem throws
	 * ClassCastException from the cast.
	 */
	@Override
	public final int compareTo(Object another)
	{
		MessageItem x = (MessageItem) another;
		return this.thread.compareThread(x.thread);
	}
}
