/*
 * Collects OnConnectedListener callbacks until notifyConnected runs, then calls each one once and
 * empties the list. Once connected is true, addListener ignores new listeners. Each public method
 * locks the instance, so callbacks run while that lock is held.
 */
package co.jaldera.showshow.util.usersystem;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ConnectListeners
{
    private final CopyOnWriteArrayList listeners;
    private boolean connected;
    private boolean closed;

    public ConnectListeners()
    {
        listeners = new CopyOnWriteArrayList();
        connected = false;
        closed = false;
    }
    
    public final synchronized void notifyConnected()
    {
        connected = true;
        for (OnConnectedListener listener : (CopyOnWriteArrayList<OnConnectedListener>) listeners)
        {
            listener.onConnected();
        }
        listeners.clear();
    }

    public final synchronized void addListener(final OnConnectedListener listener)
    {
        // The contains check uses equals, so one listener is stored at most once and is called at
        // most once per notification.
        if (!connected && !closed && !listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }
    
    public final synchronized void removeListener(final OnConnectedListener listener)
    {
        if (listener != null)
        {
            listeners.remove(listener);
        }
    }
}
