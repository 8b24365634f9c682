/*
 * Loads a ranking list page by page through a shared cache store. loadNextPage asks the store for
 * the page URL with a cache duration chosen by rank type, and a RankPageCallback handles either
 * the cached body or, on a miss, a network request; both paths deliver entries, advance page and
 * clear loading. hasMore turns false at the first empty page.
 */
package co.jaldera.showshow.fetch;

import android.content.Context;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.RankListRequest;
import co.jaldera.showshow.global.cache.CacheDuration;
import co.jaldera.showshow.global.cache.CacheManager;
import co.jaldera.showshow.global.cache.CacheStore;
import co.jaldera.showshow.ui.web.ActRankListIndex.RankType;

public final class RankListLoader extends RequestAction {

    private final RankType rankType;

    boolean hasMore = true;

    boolean loading = false;

    final CacheStore fetcher;

    public int page = 1;

    RankListDelegate delegate = RankListDelegate.EMPTY;

    final Context context;

    public RankListLoader(Context context, RankType rankType) {
        this.context = context;
        this.rankType = rankType;
        this.fetcher = CacheManager.getInstance();
    }

    static CacheDuration cachePolicy(int rankType) {
        // Rank type 1 is cached for ten minutes; any other type for one day.
        CacheDuration cachePolicy = (rankType == 1) ? CacheDuration.TenMinutes : CacheDuration.OneDay;
        return cachePolicy;
    }

    @Override
    public final Action setDelegate(Releasable releasable) {
        // A Releasable that is not a RankListDelegate throws ClassCastException; null falls back
        // to EMPTY.
        return setRankListDelegate((RankListDelegate) releasable);
    }

    public final Action setRankListDelegate(RankListDelegate listener) {
        if (listener == null) {
            this.delegate = RankListDelegate.EMPTY;
        } else {
            this.delegate = listener;
        }
        return this;
    }

    public final void refresh() {
        this.cancelHistoryRequest();
        hasMore = true;
        // Cleared here so loadNextPage below is not blocked by a load that was in flight.
        loading = false;
        page = 1;
        delegate.OnStartFetchData(page);
        if (DeviceInfo.getInstance().isNetworkConnected()) {
            loadNextPage();
        } else {
            delegate.OnFechDataError();
        }
    }

    public final void loadNextPage() {
        // Only refresh checks the network; later pages rely on the cache store and the request
        // callbacks.
        if (loading) return;
        if (!hasMore) return;
        loading = true;
        if (page > 1) {
            delegate.onMoreFetchData();
        }

        final int currentRankType = rankType.getType();
        final String url = new RankListRequest(currentRankType, page).getRequestUrl();
        fetcher.fetch(url, cachePolicy(currentRankType), new RankPageCallback(this, currentRankType, url));
    }

    @Override
    public void release() {
        setRankListDelegate(null);
        cancelHistoryRequest();
    }
}
