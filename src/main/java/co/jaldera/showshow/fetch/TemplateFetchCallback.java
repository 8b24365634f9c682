/*
 * Handles one TemplateListRequest reply for TemplateFetcher: it updates totalPage, delivers the
 * parsed templates and advances page, or reports no data or no more data, and finally clears
 * loading so that loadPage can run again.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.base.net.http.HttpCallback;

import co.jaldera.showshow.diy.template.model.DiyTemplateBean;

import java.util.List;

final class TemplateFetchCallback extends HttpCallback{
	final TemplateFetcher owner;

	TemplateFetchCallback(TemplateFetcher owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback(String s) {
		// A null or empty reply counts as no data, whatever page was requested.
		if (s != null && s.length() != 0) {
			owner.totalPage = DiyTemplateBean.getTotalPage(s);
			List<DiyTemplateBean> tbs = DiyTemplateBean.getTemplateData(s);

			if (tbs.size() > 0) {
				boolean isrefresh = owner.page == 1 ? true : false;
				owner.delegate.OnFetchDataComplete(tbs, isrefresh);
				owner.page++;
				// page now names the next page. For example, with totalPage 3, loading page 3
				// makes page 4 and signals the end.
				if (owner.page > owner.totalPage) {
					owner.delegate.onNoMoreData();
				}
			} else {
				// An empty later page means the end was reached; an empty first page means there
				// are no templates.
				if (owner.page > 1) {
					owner.delegate.onNoMoreData();
				} else {
					owner.delegate.onNoData();
				}
			}
		} else {
			owner.delegate.onNoData();
		}
		// Reset on every reply path, so the next loadPage is not blocked.
		owner.loading = false;
	}

	@Override
	public final void onFail() {
		owner.delegate.onNetworkError();
		owner.loading = false;
	}
}
