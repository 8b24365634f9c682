/*
 * Loads tag pages for a view. loadFirstPage resets to page 1 and asks the shared cache for that
 * page's URL with a one-hour lifetime. LabelPageCallback then answers from the cache or from the
 * network, and both routes end in handleResponse, which reports the page and advances pageIndex.
 * pageIndex, isLoading, view and cache are package-visible so the callback classes can read and
 * change them.
 */
package co.jaldera.showshow.category.label;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.showshow.category2.ApiRequest;
import co.jaldera.showshow.category2.WallpaperLabelListRequest;
import co.jaldera.showshow.global.cache.CacheDuration;
import co.jaldera.showshow.global.cache.CacheManager;
import co.jaldera.showshow.global.cache.CacheStore;
import co.jaldera.showshow.model.online.TagInfo;

import java.util.List;

public final class CategoryLabelPresenter extends RequestAction {

	int pageIndex = 1;
	boolean isLoading = false;
	CategoryLabelView view = CategoryLabelView.EMPTY;

	CacheStore cache = CacheManager.getInstance();

	public final Action setView(CategoryLabelView view) {
		if (view == null)
			this.view = CategoryLabelView.EMPTY;
		else
			this.view = view;
		return this;
	}

	@Override
	public final Action setDelegate(Releasable delegate) {
		// A null delegate ends up as EMPTY; a non-null delegate that is not a CategoryLabelView
		// throws ClassCastException.
		return setView((CategoryLabelView) delegate);
	}

	/**
	 * 发送第一页的请求
	 */
	public final void loadFirstPage() {
		cancelHistoryRequest();
		// 设置参数，开始加载
		pageIndex = 1;
		isLoading = true;

		if (isLoading) {
			view.onStartFetchCategoryLabelDatas(pageIndex);

			ApiRequest request = new WallpaperLabelListRequest(pageIndex);
			String requestUrl = request.getRequestUrl();
			LabelPageCallback handler = new LabelPageCallback(this,
					requestUrl, request);
			cache.fetch(requestUrl, CacheDuration.OneHour,
					handler);
		}
	}

	/**
	 * 处理一页标签数据（来自缓存或网络）
	 */
	static void handleResponse(CategoryLabelPresenter presenter, String response) {
		// A failed reply on page 1 reports failure; on a later page it falls through to the
		// no-more branch at the end.
		if (!isResponseOk(response)) {
			if (presenter.pageIndex == 1) {
				presenter.view.onFailFetchCategoryLabelDatas();
				return;
			}
		} else {
			List<TagInfo> list = TagInfo.parseList(response);
			if (list.size() > 0) {
				// Taken before the increment below, so only the reply for page 1 is flagged as
				// first.
				boolean isFirstPage = presenter.pageIndex == 1 ? true : false;
				presenter.view.onFinishFetchCategoryLabelDatas(list,
						isFirstPage);
				// Advances only after a non-empty page. With totalPage 2, page 1 leaves pageIndex
				// 2, and 2 <= 2 returns early. After the last page, it falls through to onNoMore.
				presenter.pageIndex++;

				int totalPage = TagInfo.parsePageCount(response);

				if (presenter.pageIndex <= totalPage)
					return;
			} else if (presenter.pageIndex <= 1) {
				presenter.view.onFailFetchCategoryLabelDatas();
				return;
			}
		}
		// 没有更多数据，即已剩最后一页 或 所有数据都是空
		presenter.isLoading = false;
		// Reached after the last page, and also after a failed or empty reply on a later page.
		presenter.view.onNoMoreCategoryLabelDatas();
	}

	/**
	 * True only for JSON with an integer code equal to 1; unparsable text or a missing code gives
	 * false.
	 */
	private static boolean isResponseOk(String response) {
		boolean isSuccess = false;
		try {
			org.json.JSONObject json = new org.json.JSONObject(response);
			if (json.has("code"))
				isSuccess = json.getInt("code") == 1;
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}

		return isSuccess;
	}
}
