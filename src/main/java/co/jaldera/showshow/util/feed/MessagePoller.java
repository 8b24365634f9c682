/*
 * Keeps one app-wide poller that asks the server for new messages for userId since timeStamp.
 * Callers set the public fields, then call startPolling. PollCallback parses each reply through
 * store, notifies listener and calls startPolling again. reset cancels the open request and
 * restores the EMPTY defaults, so the next startPolling sends nothing.
 */
package co.jaldera.showshow.util.feed;

import android.content.Context;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.showshow.category2.MessageGetRequest;

public final class MessagePoller {
    public String userId;
    public TimeStamped timeStamp;
    public NewMessageListener listener;

    final TrendParser store;
    final Context context;

    private RequestHandle connection = null;

    private MessagePoller(final Context context) {
        this.userId = null;
        this.timeStamp = TimeStamped.EMPTY;
        this.listener = NewMessageListener.EMPTY;
        this.context = context;
        this.store = TrendParser.getInstance(context);
    }

    /**
     * Returns null when context or its application context is null. Otherwise the first call
     * builds the instance from the application context, and later calls return that same instance.
     */
    public static MessagePoller getInstance(final Context context) {
        MessagePoller result = null;
        if (null != context && null != context.getApplicationContext()) {
            if (null == instance) instance = new MessagePoller(context.getApplicationContext());
            result = instance;
        }
        return result;
    }

    private void closeConnection() {
        if (null != connection) {
            connection.cancel();
            connection = null;
        }
    }

    public final void reset() {
        closeConnection();
        userId = null;
        timeStamp = TimeStamped.EMPTY;
        listener = NewMessageListener.EMPTY;
    }

    public final void startPolling() {
        closeConnection();
        if (null == userId || timeStamp.getTimeStamp() < 0) return;
        connection = MessageGetRequest.create(userId, timeStamp.getTimeStamp()).build(new PollCallback(this));
    }

    private static MessagePoller instance = null;
}
