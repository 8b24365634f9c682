/*
 * A TemplateFetchDelegate whose seven callbacks all do nothing; TemplateFetcher falls back to it
 * through TemplateFetchDelegate.EMPTY when given a null listener, so results, errors and
 * downloaded-template lists are dropped.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.showshow.diy.template.model.DiyTemplateBean;

import java.util.List;

final class EmptyTemplateFetchDelegate  implements TemplateFetchDelegate {

	@Override
	public final void onNoData() {
		
	}

	@Override
	public final void onNetworkError() {
		
	}

	@Override
	public final void OnStartFetchData() {
		
	}

	@Override
	public final void OnFetchDataComplete(List<DiyTemplateBean> lists, boolean hasMore) {
		
	}

	@Override
	public final void onObtainMoreData() {
		
	}

	@Override
	public final void onNoMoreData() {
		
	}

	@Override
	public final void onFetchDownloadTemplate(List<DiyTemplateBean> tbs) {
		
	}

}
