/*
 * Pages through a wallpaper list for a SortType given on each call, reporting to a
 * WallpaperListLoadListener. Cacheable pages are read from the cache first, and other pages come
 * from the network. refresh resets to page one and calls loadPage. handleResponse, reached from a
 * cache read or from WallpaperListNetCallback, delivers the list, advances page and clears
 * loading.
 */
package co.jaldera.showshow.wallpaperlist;

import android.content.Context;

import java.util.List;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.showshow.category2.ApiRequest;
import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.category2.WallpaperListRequestFactory;
import co.jaldera.showshow.model.reward.ItemDetail;
import co.jaldera.showshow.util.cache.CacheCheck;
import co.jaldera.showshow.util.cache.CacheManager;
import co.jaldera.showshow.util.cache.CacheReader;

/**
 * 关于壁纸列表自动拉取(翻页)的封装
 * 
 */
public final class WallpaperListLoader extends RequestAction {
    /**
     * Stays -1 until refresh sets it to 1.
     */
    public int page = -1;
    public int pageCount = -1;
    /**
     * Filled from ItemDetail.parseId on every response and passed to
     * WallpaperListRequestFactory.create for the next page.
     */
    private int totalPages = 0;
    boolean loading = false;

    WallpaperListLoadListener listener = WallpaperListLoadListener.EMPTY;
    final Context context;

    public WallpaperListLoader(Context context) {
        this.context = context;
    }

    /**
     * 设定壁纸列表拉取数据的监听，传入null代表取消设定
     * 
     * @param listener
     */
    public final Action setListener(WallpaperListLoadListener listener) {
        if (listener == null) {
            this.listener = WallpaperListLoadListener.EMPTY;
        } else {
            this.listener = listener;
        }
        return this;
    }

    /**
     * 刷新当前壁纸列表
     */

    public final void refresh(SortType sort) {
        cancelHistoryRequest();
        page = 1;
        pageCount = -1;
        listener.onStartFetchWallpaperListDatas(page);
        loading = false; // 拉取第一页无论发生了什么，都要重置标志位
        loadPage(sort);
    }

    final void handleResponse(SortType sort, String response) {
        // isRefresh代表列表清除后从头开始填列表
        boolean isRefresh = false;
        pageCount = ItemDetail.parsePageCount(response);        
        totalPages = ItemDetail.parseId(response);
        List proList = ItemDetail.parseList(response);        
        // Example: with pageCount 2, a non-empty first page gives isRefresh true and moves page to
        // 2. The second page moves it to 3, which exceeds 2, so onNoMoreWallpaperListDatas follows
        // the delivery.
        if (proList.size() > 0) {                                
            isRefresh = page == 1;
                listener.onFinishFetchWallpaperListDatas(0, sort, proList, isRefresh);
            page++;
            if (page > pageCount) {
                listener.onNoMoreWallpaperListDatas();
            }
        } else {
            // An empty page after the first signals the end. An empty first page is an empty list
            // only when ItemDetail.isResponseOk accepts the body, and a failure otherwise.
            if (page > 1) {
                listener.onNoMoreWallpaperListDatas();
            } else if (ItemDetail.isResponseOk(response)) {
                listener.onNoWallpaperListDatas();
            } else {
                listener.onFailFetchWallpaperListDatas();
            }
        }
        loading = false;
    }

    
    
    /**
     * 加载当前页壁纸
     */
    public final void loadPage(SortType sort) {
        if (loading) {
            return;
        }
        loading = true;
        if (page > 1) {
            listener.onMoreWallpaperListDatas();
        }
        final CacheCheck cacheCheck = new WallpaperListCacheCheck(this);
        final CacheReader cacheReader = CacheManager.getInstance(context);
        final ApiRequest request = WallpaperListRequestFactory.create(page, sort, totalPages);
        final String url = request.getRequestUrl();
        // 命中缓存时先显示缓存数据，再请求网络刷新缓存
        if (SortType.isCacheable(sort, page)) {
            // On a valid hit the cached body is delivered at once, which also clears loading and
            // advances page. A network request then only refreshes the cache through
            // WallpaperListCacheCallback, and its handle is not kept.
            if (cacheReader.hasCache(url, cacheCheck)) {
                handleResponse(sort, cacheReader.read(url, cacheCheck));
                request.build(new WallpaperListCacheCallback(this, sort, url, cacheCheck));
                return;
            }
        }

        // Pages that are uncached or not cacheable go to the network; WallpaperListNetCallback
        // saves the body and then delivers it.
        mRequestHandle = request.build(new WallpaperListNetCallback(this, sort, url, cacheCheck));
    }

    @Override
    public final Action setDelegate(final Releasable delegate) {
        return setListener((WallpaperListLoadListener) delegate);
    }
}
