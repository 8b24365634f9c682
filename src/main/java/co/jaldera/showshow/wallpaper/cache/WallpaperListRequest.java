/*
 * Loads a paged wallpaper list, from the network when connected and from the cache otherwise, and
 * reports each page to a listener. restart() resets paging and calls load(), and each reply goes
 * through handleResponse(), which advances pageIndex only when a page yields items. The loading
 * flag keeps a later page from being requested twice, while page 1 always goes ahead.
 */
package co.jaldera.showshow.wallpaper.cache;

import android.text.TextUtils;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.SizeUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.model.show2.ShowItem;
import co.jaldera.showshow.util.cache.CacheCheck;
import co.jaldera.showshow.util.cache.CacheManager;
import co.jaldera.showshow.util.cache.CacheReader;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.util.HashMap;
import java.util.List;

public final class WallpaperListRequest extends RequestAction {

	/**
	 * This field is static, so every instance shares the keyword, and it is read afresh on each
	 * load.
	 */
	public static String currentKeyword = null;
	private WallpaperListListener listener;
	public int pageIndex = 1;
	public int totalPages = -1;
	boolean loading = false;
	final CacheCheck specifyChecker = new AlwaysPassChecker(this);
	final CacheReader cache;

	// Builds the page URL, which also serves as the cache key; null when no user is logged in.
	static String fetchPage(int pageIndex, String keyword) {
		HashMap map = MyApplication.instance.getBaseParams();
		String url = null;
		String cache = "0";
		LDUserInfo info = LDUserInfo.getCurrent();
		if (info != null) {
			map.put("p", String.valueOf(pageIndex));
			map.put("cache", cache);
			map.put("pagesize", "12");
			map.put("uuid", info.getUuid());
			map.put("ssid", info.getSsid());
			if (!TextUtils.isEmpty(keyword))
				map.put("userid", keyword);
			url = SizeUtils.buildUrl("http://api.wallpapers.example/data/wallpaper/list",
					map);
		}
		return url;
	}

	public WallpaperListRequest() {
		listener = WallpaperListListener.EMPTY_LISTENER;
		cache = CacheManager.getInstance(ContextHolder.appContext);
	}

	public final Action setListener(WallpaperListListener wallpaperlistlistener) {
		if (wallpaperlistlistener != null) {
			listener = wallpaperlistlistener;
		} else {
			// A null listener falls back to the empty listener, so callbacks never need a null
			// check.
			listener = WallpaperListListener.EMPTY_LISTENER;
		}
		return this;
	}

	public final void restart() {
		listener.onStartObtainData();
		pageIndex = 1;
		totalPages = -1;
		load();
	}

	final void handleResponse(String text) {
		if (text == null || text.length() == 0) {
			listener.onNoData();
		} else {
			totalPages = ShowItem.parsePageNum(text);
			List items = ShowItem.parseList(text);
			if (items.size() > 0) {
				boolean isFirstPage = pageIndex == 1;
				listener.onObtainDatas(items, isFirstPage, totalPages);
				// Example: with totalPages 3 and pageIndex 3 and items present, pageIndex becomes
				// 4, which exceeds 3, so the end of data is reported.
				pageIndex++;
				if (pageIndex > totalPages) {
					listener.onNoMoreDatas();
				}
			} else {
				// An empty page after the first means the list has ended, while an empty first
				// page means there is nothing at all.
				if (pageIndex > 1) {
					listener.onNoMoreDatas();
				} else {
					listener.onNoData();
				}
			}
		}
	}

	public final void load() {
		// Page 1 clears the flag and never sets it, so a restart is not blocked by a later page
		// still in flight.
		if (pageIndex == 1) {
			loading = false;
		} else {
			if (loading) {
				return;
			}
			loading = true;
			if (pageIndex > 1) {
				listener.onObtainMoreDatas();
			}
		}
		String keyword = currentKeyword;
		if (DeviceInfo.getInstance().isNetworkConnected()) {
			(new co.jaldera.showshow.category2.WallpaperListRequest(keyword,
					pageIndex)).build(new WallpaperListCallback(this, keyword));
		} else {
			// The cache key is the page URL from fetchPage, the same key the network callback
			// stores under.
			if (cache.hasCache(fetchPage(pageIndex, keyword), specifyChecker)) {
				String data = cache.getCache(fetchPage(pageIndex, keyword),
						specifyChecker);
				handleResponse(data);
			} else {
				if (pageIndex != 1) {
					listener.onNoMoreDatas();
				} else {
					listener.onNoData();
				}
			}
			// The offline branch finishes synchronously, so the flag can be cleared here.
			loading = false;
		}
	}

	@Override
	public Action setDelegate(Releasable delegate) {
		return setListener((WallpaperListListener) delegate);
	}
}
