/*
 * Background job started by BatchDownloadDialog. It removes each of the dialog's items from the
 * MessageManager store, then calls fetch on the dialog's queue. The loop's cast throws if an
 * element isn't a MessageThread.
 */
package co.jaldera.showshow.dialog;

import co.jaldera.showshow.model.profile.MessageThread;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.feed.MessageStore;

import java.util.List;

final class BatchDownloadTask implements Runnable {

	final BatchDownloadDialog dialog;

	BatchDownloadTask(BatchDownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		final MessageStore inboxMessageStore = MessageManager.getInstance();
		for (MessageThread record : (List<MessageThread>) this.dialog.items) {
			inboxMessageStore.removeRecord(record);
		}
		this.dialog.queue.fetch();
	}
}
