/*
 * Callback for a timeout; EMPTY is a shared listener that does nothing.
 */
package co.jaldera.showshow.view;

public interface TimeoutListener {
    TimeoutListener EMPTY = new NoOpTimeoutListener();

    void onTimeout();
}
