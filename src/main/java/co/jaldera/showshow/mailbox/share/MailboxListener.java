package co.jaldera.showshow.mailbox.share;

import java.util.List;

/** A mailbox screen told by MailboxManager2: a message changed, or new messages came. */
public interface MailboxListener {

	void onDataChanged();

	void onListChanged(List notices);
}
