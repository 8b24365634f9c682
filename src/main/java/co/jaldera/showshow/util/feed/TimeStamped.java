/*
 * Supplies a poll's start time. EMPTY returns -1, which stops startPolling.
 */
package co.jaldera.showshow.util.feed;

public interface TimeStamped {
    long getTimeStamp();

    TimeStamped EMPTY = new UnsetTimeStamp();
}
