/*
 * Network result for a ranking page that missed the cache. The body is saved under the page URL
 * with the rank type's cache duration before parsing, then handled like a cache hit: entries are
 * delivered and page advances, an empty page ends paging, and loading is cleared.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.model.social.RankEntry;

import java.util.LinkedList;

final class RankPageResultCallback extends HttpCallback {
    final RankPageCallback pageCallback;
    private final String requestUrl;
    private final int rankType;

    RankPageResultCallback(RankPageCallback noCacheCallback, String urlAddr, int rankType) {
        this.pageCallback = noCacheCallback;
        this.requestUrl = urlAddr;
        this.rankType = rankType;
    }

    @Override
    public final void onFail() {
        // A network failure tells the delegate nothing; it only unblocks loadNextPage, with page
        // and hasMore unchanged.
        pageCallback.loader.loading = false;
    }

    @Override
    public final void onCallback(String jsonString) {
        RankListLoader rankListLoader = pageCallback.loader;
        rankListLoader.fetcher.save(requestUrl, jsonString, RankListLoader.cachePolicy(rankType));

        LinkedList results = RankEntry.parseRanking(jsonString);

        if (results.size() > 0) {
            rankListLoader.delegate.OnSuccessFetchData(rankType, results, rankListLoader.page);
            rankListLoader.page++;
        } else {
            // Example: an empty page 1 with a success body gives onNoData; an empty page 3 only
            // sets hasMore false.
            if (rankListLoader.page == 1) {
                boolean success = RankEntry.isSuccess(jsonString);
                if (success) {
                    rankListLoader.delegate.onNoData();
                } else {
                    rankListLoader.delegate.OnFechDataError();
                }
            }
            rankListLoader.hasMore = false;
        }

        rankListLoader.loading = false;
    }
}
