package co.jaldera.showshow.mailbox.share;

import android.content.Context;

import co.jaldera.showshow.util.feed.MessageNotifier;
import co.jaldera.showshow.util.feed.NewMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The older mailbox screens' listeners of the message feed: the new messages that MessageNotifier
 * reports reach each of them as a list change.
 */
public final class MailboxManager2 implements NewMessageListener {
	private static MailboxManager2 instance;
	private final CopyOnWriteArrayList<MailboxListener> listeners = new CopyOnWriteArrayList<MailboxListener>();

	private MailboxManager2(Context context) {
		MessageNotifier.getInstance(context).addListener(this);
	}

	public static synchronized MailboxManager2 getInstance(Context context) {
		if (instance == null) {
			instance = new MailboxManager2(context.getApplicationContext());
		}
		return instance;
	}

	public void addListener(MailboxListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(MailboxListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onReceiveNewMessage(List notices) {
		for (MailboxListener listener : listeners) {
			listener.onListChanged(notices);
		}
	}
}
