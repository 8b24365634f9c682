/*
 * Thread of notices for one user id. MessageItem.fromThreads uses that id to look up the user's
 * record. The entries are copied before MessageThread sorts them.
 */
package co.jaldera.showshow.model.profile;

import co.jaldera.showshow.model.message.UserNotice;

import java.util.LinkedList;
import java.util.List;

public final class UserThread extends MessageThread
{
	private final String userId;
	private final String title;

	public UserThread(String userId, String title, List entries)
	{
		super(new LinkedList(entries));
		this.userId = userId;
		this.title  = title;
	}
	@Override public final ThreadType getType()   { return ThreadType.User; }
	public final UserNotice getUserEntry() { return (UserNotice) super.getFirstEntry(); }
	public final String getUserId() { return this.userId; }
}
