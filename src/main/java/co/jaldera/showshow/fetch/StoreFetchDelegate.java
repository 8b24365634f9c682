/*
 * Callbacks that StoreFetcher and StoreFetchCallback send while loading store lists, covering
 * start, data, empty, end-of-list, failure, no-network and login-required cases; EMPTY is the
 * fallback when no listener is set.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Releasable;
import co.jaldera.showshow.model.item.StoreBean;

import java.util.List;

public interface StoreFetchDelegate extends Releasable {

	public static final StoreFetchDelegate EMPTY = new EmptyListCallback();

	public void onCompleteGetData(List<StoreBean> stores, boolean isrefresh);

	public void onFailGetData(String message);

	public void onNoData();

	public void onStartGetData();

	public void onNoMoreData();

	public void onNoNet();

	public void onNoLogin();
}
