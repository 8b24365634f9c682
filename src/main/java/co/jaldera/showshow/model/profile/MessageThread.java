/*
 * Base for a thread of notices, keeping its entries sorted by Notice's natural order. Threads
 * compare by type first (system before user), then by their first entries' times. getTimeStamp
 * exposes that first entry's time.
 */
package co.jaldera.showshow.model.profile;

import co.jaldera.showshow.model.message.Notice;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.feed.TimeStamped;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public abstract class MessageThread implements TimeStamped, Serializable, Comparable 
{
	/**
	 * The constructor sorts this list in place; subclasses pass in a copy.
	 */
	private final List entries;
	
	public MessageThread(List messageEntries)
	{
		entries = messageEntries;
		Collections.sort(entries);
	}
	
	/**
	 * Example: a system thread against a user thread gives -1. Between two threads of the same
	 * type, an empty thread sorts after a non-empty one.
	 */
	public final int compareThread(MessageThread thread)
	{
		if(this.getType() != thread.getType()) {
			if(this.getType() == ThreadType.System) return -1;
			else return 1;
		}
		Notice thisFirstEntry = this.getFirstEntry();
		Notice thatFirstEntry = thread.getFirstEntry();
		if(thisFirstEntry == null) return 1;
		if(thatFirstEntry == null) return -1;
		return thisFirstEntry.compareTime(thatFirstEntry);
	}
	
	public abstract ThreadType getType();
	
	/**
	 * Marks the notice read and re-sorts before handing this thread to MessageManager.deleteEntry.
	 */
	public final void addEntry(Notice notice)
	{
		notice.read = true;
		this.entries.add(notice);
		Collections.sort(this.entries);
		MessageManager.getInstance().deleteEntry(this);
	}
		
	public final int getEntryCount()
	{
		return entries.size();
	}
	
	/**
	 * Returns the live list; changes made through it skip the re-sort done by addEntry.
	 */
	public final List getEntries()
	{
		return this.entries;
	}
	
	public Notice getFirstEntry()
	{
		if(entries.size() == 0) return null;
		else return (Notice) entries.get(0);
	}
	
	@Override
	public int compareTo(Object another)
	{
		MessageThread other = (MessageThread) another;
		return this.compareThread(other);
	}
	
	
	/**
	 * Returns 0 for an empty thread; otherwise it re-sorts and reads the first entry's time.
	 */
	@Override
	public long getTimeStamp()
	{
		if(entries.size() == 0) return 0L;
		else {
			Collections.sort(entries);
			return getFirstEntry().time;
		}
	}
}
