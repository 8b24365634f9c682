/*
 * TimeoutListener that does nothing on timeout; it backs TimeoutListener.EMPTY.
 */
package co.jaldera.showshow.view;

final class NoOpTimeoutListener implements TimeoutListener {

    @Override
    public final void onTimeout() {
        // Do nothing
    }
}
