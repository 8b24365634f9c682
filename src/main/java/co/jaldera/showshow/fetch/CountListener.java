/*
 * Receives counts gathered by UserCounter's download and comment callbacks.
 */
package co.jaldera.showshow.fetch;

public interface CountListener {
    void getMyResourceCount(int downloadCount, int resourceCount);

    void getMyCommetCount(int commentCount, int forumCount, int favCount, int feedsCount);
}
