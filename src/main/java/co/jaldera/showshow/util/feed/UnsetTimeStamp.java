/*
 * Always -1, which fails startPolling's check, so no poll is sent.
 */
package co.jaldera.showshow.util.feed;

final class UnsetTimeStamp implements TimeStamped {
    @Override public final long getTimeStamp() {
        return -1;
    }
}
