/*
 * Cache callback for one ranking page. A hit is parsed and delivered directly, while a miss starts
 * a RankListRequest whose RankPageResultCallback handles the network body the same way; isValid
 * decides which cached bodies count as hits.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.showshow.category2.RankListRequest;
import co.jaldera.showshow.global.cache.CacheCallback;
import co.jaldera.showshow.model.social.RankEntry;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

final class RankPageCallback extends CacheCallback {
    final RankListLoader loader;
    private final String requestUrl;

    RankPageCallback(RankListLoader loader, int rankType, String url) {
        this.loader = loader;
        this.rankType = rankType;
        this.requestUrl = url;
    }

    private final int rankType;


    @Override
    public final void onCacheHit(String data) {
        super.onCacheHit(data);

        // Non-empty entries are delivered and page advances; an empty page stops paging, and only
        // on page 1 tells the delegate whether the list is empty (success flag set) or failed.
        LinkedList entries = RankEntry.parseRanking(data);
        if (entries.size() > 0) {
            loader.delegate.OnSuccessFetchData(rankType, entries, loader.page);
            loader.page++;
        } else {
            if (loader.page == 1) {
                boolean success = RankEntry.isSuccess(data);
                if (success) {
                    loader.delegate.onNoData();
                } else {
                    loader.delegate.OnFechDataError();
                }
            }
            loader.hasMore = false;
        }
        loader.loading = false;
    }

    @Override
    public boolean isValid(String cache) {
        boolean isValid;
        try {
            // Valid when the result array is non-empty; a body without that array, or not JSON at
            // all, is left to the parent's check.
            final int size = new JSONObject(cache).getJSONArray("result").length();
            isValid = size > 0;
        } catch (final JSONException e) {
            isValid = super.isValid(cache);
        }
        return isValid;
    }

    @Override
    public final void onCacheMiss(String url) {
        super.onCacheMiss(url);

        loader.mRequestHandle = new RankListRequest(rankType, loader.page).build(new RankPageResultCallback(
                this, requestUrl, rankType));
    }
}
