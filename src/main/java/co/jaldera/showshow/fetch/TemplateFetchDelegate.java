/*
 * Callbacks that TemplateFetcher and TemplateFetchCallback send while loading DIY templates; EMPTY
 * is the no-op fallback when no listener is set.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Releasable;
import co.jaldera.showshow.diy.template.model.DiyTemplateBean;

import java.util.List;

public interface TemplateFetchDelegate extends Releasable {
	public static final TemplateFetchDelegate EMPTY = new EmptyTemplateFetchDelegate();

	public void onNoData();
	public void onNetworkError();
	public void OnStartFetchData();
	/**
	 * The second argument receives TemplateFetchCallback's refresh flag, which is true only for
	 * page 1.
	 */
	public void OnFetchDataComplete(List<DiyTemplateBean> lists, boolean hasMore);
	public void onObtainMoreData();
	public void onNoMoreData();
	public void onFetchDownloadTemplate(List<DiyTemplateBean> tbs);

}
