/*
 * Thread of system notices that copies the caller's list before it is sorted and reads the first
 * entry as an ActionNotice.
 */
package co.jaldera.showshow.model.profile;

import co.jaldera.showshow.model.message.ActionNotice;

import java.util.LinkedList;
import java.util.List;

public final class SystemThread extends MessageThread
{
	public SystemThread(List date) { super(new LinkedList(date)); }
	@Override public final ThreadType getType() { return ThreadType.System; }
	public final ActionNotice getSystemEntry() { return (ActionNotice) super.getFirstEntry();   }
}
