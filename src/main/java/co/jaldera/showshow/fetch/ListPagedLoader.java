/*
 * Loads a JSON list page by page for a ListDelegate2. loadPage requests the current page; the
 * body, from the network via PageRequestCallback or from the cache, goes to onPageResponse, which
 * reports it and advances page, while the loading flag blocks overlapping loads. Page 1 of request
 * type 3 is served from a valid cached copy and refreshed in the background through
 * CachedPageCallback.
 */
package co.jaldera.showshow.fetch;

import android.content.Context;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.ApiRequest;
import co.jaldera.showshow.category2.ListPageRequest;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.util.cache.CacheReader;
import co.jaldera.showshow.util.cache.CacheManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页加载
 */
public final class ListPagedLoader extends RequestAction {

    int page = 1;

    /**
     * -1 until a response carries totalpage or pagenum, so hasMorePages is false before any
     * successful load; with totalpage 3 it turns false once page 3 loads and page becomes 4.
     */
    private int totalPages = -1;

    boolean loading = false;

    final CacheReader cache;

    ListDelegate2 delegate = ListDelegate2.EMPTY;

    private final Context context;

    private ListPagedLoader(Context context) {
        cache = CacheManager.getReader(context);
        this.context = context;
    }

    public static ListPagedLoader create() {
        Context context = ContextHolder.appContext;
        return new ListPagedLoader(context);
    }

    /**
     * 是否是第一页且需要缓存的请求
     */
    static boolean isFirstPageOfType(int requestType, int page) {
        return page == 1 && requestType == 3;
    }

    @Override
    public final Action setDelegate(Releasable releasable) {
        // The cast throws ClassCastException for a Releasable that is not a ListDelegate2; null
        // passes the cast and becomes EMPTY.
        return setListDelegate((ListDelegate2) releasable);
    }

    public final Action setListDelegate(ListDelegate2 listener) {
        if (listener == null) {
            this.delegate = ListDelegate2.EMPTY;
        } else {
            this.delegate = listener;
        }
        return this;
    }

    /**
     * 刷新第一页
     */
    public final void refresh(int requestType) {
        cancelHistoryRequest();
        delegate.onStartFetchDatas();
        page = 1;
        totalPages = -1;
        loadPage(requestType);
    }

    final void onPageResponse(String response) {
        boolean success = ResponseParser.isSuccess(response);
        if (success) {
            try {
                JSONObject result = new JSONObject(response);
                // totalpage wins over pagenum; if neither key exists totalPages keeps its previous
                // value, and a JSON error is only printed, after which the delegate still gets the
                // body.
                if (result.has("totalpage")) {
                    totalPages = result.getInt("totalpage");
                } else if (result.has("pagenum")) {
                    totalPages = result.getInt("pagenum");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final boolean isFirstPage = page == 1;
            delegate.onCompleteFetchDatas(response, null, isFirstPage);
            // Advanced only after success, so a failed page is requested again by the next
            // loadPage.
            page++;
        } else {
            // A failure past page 1 reports nodate, while a failing first page reports nonet.
            if (page > 1) {
                delegate.onFailFetchDatas("nodate", ResponseParser.getMessage(response));
            } else {
                delegate.onFailFetchDatas("nonet", ResponseParser.getMessage(response));
            }
        }
    }

    /**
     * 加载更多数据
     */
    public final void loadPage(int requestType) {
        if (loading) return;
        loading = true;

        if (page > 1) {
            delegate.onMoreFetchDatas();
        }

        final ListPageChecker cacheCheck = new ListPageChecker(this);
        if (DeviceInfo.getInstance().isNetworkConnected()) {
            ApiRequest request = new ListPageRequest(page, requestType);

            String url = request.getRequestUrl();
            // Example: type 3, page 1, valid cache: the delegate gets the cached body at once and
            // page becomes 2, yet the request was already built for page 1, so the background call
            // still refreshes page 1's entry.
            if (isFirstPageOfType(requestType, page) && cache.isCached(url, cacheCheck)) {
                final String cacheContent = cache.read(url, cacheCheck);
                onPageResponse(cacheContent);
                request.build(new CachedPageCallback(this, url, cacheContent, cacheCheck));
                loading = false;
            } else {
                mRequestHandle = new ListPageRequest(page, requestType).build(new PageRequestCallback(this, requestType, url, cacheCheck));
            }
        } else {
            delegate.onFailFetchDatas("nodate", "");
            loading = false;
        }
    }

    /**
     * 检查是否还有分页
     */
    public final boolean hasMorePages() {
        return page <= totalPages;
    }
}
