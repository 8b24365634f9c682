/*
 * Reads all message records from MessageManager, converts them with MessageItem.fromThreads, and
 * reports either the sessions or none, on the worker thread.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.showshow.model.profile.MessageItem;
import co.jaldera.showshow.util.feed.MessageManager;

import java.util.LinkedList;
import java.util.List;

final class MailboxSessionRunnable implements Runnable {
	final MailboxSessionLoader owner;

	MailboxSessionRunnable(MailboxSessionLoader mailboxSessionLoader) {
		owner = mailboxSessionLoader;
	}

	public void run() {
		MessageManager messageManager =	MessageManager.getInstance();
		List sessions = messageManager.getAllRecords();
		// The cast needs fromThreads to return a LinkedList; any other list type throws
		// ClassCastException here.
		LinkedList displaySessions = (LinkedList) MessageItem.fromThreads(sessions);

		if (displaySessions.size() > 0) {
			owner.callback.onFinishFetchMilaboxSessionData(displaySessions);
		} else {
			owner.callback.onNoMailboxSessionData();
		}
	}
}
