/*
 * Loads DIY template lists either page by page from the server or from templates already
 * downloaded. refresh resets to page 1; for the Download category it asks DownloadController for
 * downloaded templates and reports them at once, and for any other category it calls loadPage.
 * loadPage sends a TemplateListRequest with one shared TemplateFetchCallback, which advances page,
 * sets totalPage and clears loading when the reply arrives.
 */
package co.jaldera.showshow.fetch;

import android.content.Context;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.TemplateCategory;
import co.jaldera.showshow.category2.TemplateListRequest;
import co.jaldera.showshow.diy.template.model.DiyTemplateBean;

import cn.seltavex.framework.model.DownloadController;

import java.util.List;

public final class TemplateFetcher extends RequestAction {
	public int page = 1;
	public int totalPage = -1;
	/**
	 * Set while a request is outstanding; loadPage returns at once while it is true.
	 */
	boolean loading = false;

	private final Context context;
	/**
	 * One callback instance serves every request, since it holds nothing but the owner.
	 */
	private final HttpCallback callback = new TemplateFetchCallback(this);
	TemplateFetchDelegate delegate = TemplateFetchDelegate.EMPTY;

	public TemplateFetcher(Context context) {
		this.context = context;
	}

	@Override
	public final Action setDelegate(Releasable releasable) {
		return setFetchDelegate((TemplateFetchDelegate) releasable);
	}

	public final Action setFetchDelegate(TemplateFetchDelegate listener) {
		if (listener == null) {
			delegate = TemplateFetchDelegate.EMPTY;
		} else {
			delegate = listener;
		}
		return this;
	}

	public final void loadPage(int direction, int ordertype) {
		if (loading)
			return;
		loading = true;
		// Pages after the first are announced as loading more; the first page is announced by
		// refresh through OnStartFetchData.
		if (page != 1) {
			delegate.onObtainMoreData();
		}

		DeviceInfo dInfo = DeviceInfo.getInstance();

		if (!dInfo.isNetworkConnected()) {
			delegate.onNetworkError();
			// Cleared here because no reply will arrive to clear it.
			loading = false;
		} else {
			mRequestHandle = new TemplateListRequest(page, ordertype, direction).build(callback);
		}
	}

	public final void refresh(TemplateCategory category, int direction, int ordertype) {
		cancelHistoryRequest();
		delegate.OnStartFetchData();
		// totalPage keeps its old value until the next reply sets it.
		page = 1;

		// The Download category never touches the network: it reports the downloaded list, or
		// onNoData when that list is empty.
		if (category == TemplateCategory.Download) {
			delegate.OnStartFetchData();
			List<DiyTemplateBean> tbs = DownloadController.getInstance(context).queryDownloadedByType(14);
			if (tbs.size() > 0) {
				delegate.onFetchDownloadTemplate(tbs);
			} else {
				delegate.onNoData();
			}

		} else {
			
			loadPage(direction, ordertype);
		}

	}
}
