package co.jaldera.showshow.util.feed;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners registered with MessageNotifier, told together.
 */
public final class MessageListeners implements NewMessageListener {
    static final String ACTION_UNREAD_COUNT_UPDATE = "co.jaldera.showshow.ACTION.UNREAD_MSG_COUNT_UPDATE";

    private final CopyOnWriteArrayList<NewMessageListener> listeners = new CopyOnWriteArrayList<NewMessageListener>();
    private final Context context;

    MessageListeners(Context context) {
        this.context = context;
    }

    final void add(NewMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    final void remove(NewMessageListener listener) {
        listeners.remove(listener);
    }

    /** Hands the new notices to every listener, then tells the rest of the app that the unread count changed. */
    @Override public final void onReceiveNewMessage(List notices) {
        for (NewMessageListener listener : listeners) {
            listener.onReceiveNewMessage(notices);
        }
        context.sendBroadcast(new Intent(ACTION_UNREAD_COUNT_UPDATE).setPackage(context.getPackageName()));
    }

    /** The unread count changed elsewhere: every listener refreshes; the broadcast is sent again only when asked. */
    public final void onUnreadCountChanged(boolean broadcast) {
        for (NewMessageListener listener : listeners) {
            listener.onReceiveNewMessage(Collections.EMPTY_LIST);
        }
        if (broadcast) {
            context.sendBroadcast(new Intent(ACTION_UNREAD_COUNT_UPDATE).setPackage(context.getPackageName()));
        }
    }
}
