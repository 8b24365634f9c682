/*
 * Paged search loader that fetches template results and reports them through a
 * FragSearchStoreDelegate. feachData starts a new query at page 1 and increments a sequence
 * number. feachMoreData requests the current page, with _isFetchingData allowing one request at a
 * time. A reply whose captured sequence differs from _querySeq is dropped, so an older query's
 * results never reach the delegate after a newer one starts. For a non-empty page, fetchNetData
 * parses the templates, reports them and advances _currentPage.
 */
package co.jaldera.showshow.diy.search;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.diy.template.model.DiyTemplateBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class TempLateSearchResultStore extends RequestAction {
	/**
	 * Starts as the no-op delegate, and setDelegate maps null back to it.
	 */
	FragSearchStoreDelegate mDelegate = FragSearchStoreDelegate.Null;
	boolean _isFetchingData;
	int _currentPage;
	int _querySeq;

	public static TempLateSearchResultStore defaultStore() {
		return new TempLateSearchResultStore();
	}

	public Action setDelegate(FragSearchStoreDelegate delegate) {
		if (delegate == null) {
			mDelegate = FragSearchStoreDelegate.Null;
		} else
			mDelegate = delegate;
		return this;
	}

	@Override
	public Action setDelegate(Releasable delegate) {
		// Throws ClassCastException for a Releasable that is not a FragSearchStoreDelegate.
		return setDelegate((FragSearchStoreDelegate) delegate);
	}

	public void feachData(String str) {
		this.mDelegate.onStartGetData();
		_currentPage = 1;
		// Cleared so a new query is not blocked by a request still running for the previous one;
		// that earlier reply is then dropped by the sequence check.
		_isFetchingData = false;
		_querySeq++;
		this.feachMoreData(str);
	}

	public void feachMoreData(final String str) {
		if (this._isFetchingData)
			return;
		this._isFetchingData = true;
		if (_currentPage != 1) {
			this.mDelegate.onGetMoreData();
		}
		if (DeviceInfo.getInstance().isNetworkConnected()) {
			// Captured for each request. For example, query A takes seq 1 and query B raises it to
			// 2, so A's late reply sees 1 != 2 and returns.
			final int seq = _querySeq;
			FetchSearchTempLateListABSTask task = new FetchSearchTempLateListABSTask(
					this._currentPage, str);
			this.mRequestHandle = task.build(new HttpCallback() {

				@Override
				public void onCallback(String p) {
					if (seq != _querySeq)
						return;
					if (p == null) {
						mDelegate.onGetDataNoFound();
					} else {
						try {
							JSONObject object = new JSONObject(p);
							if (object.has("results")) {
								JSONArray jSONArray = object
										.getJSONArray("results");
								// An empty results array on a page above 1 means the list has
								// ended; on page 1 it means nothing matched.
								if (jSONArray.length() > 0) {
									fetchNetData(p);
								} else if (_currentPage > 1) {
									mDelegate.onNoMoreData();
								} else {
									mDelegate.onGetDataNoFound();
								}
							} else {
								mDelegate.onGetDataNoFound();
							}
						} catch (JSONException e) {
							mDelegate.onGetDataNoFound();
						}
						// Cleared only after the delegate has been told, so a callback that calls
						// feachMoreData at once is ignored.
						_isFetchingData = false;
					}
				}

				@Override
				public void onFail() {

				}
			});
		} else {
			this.mDelegate.onGetDataNoNet();
			this._isFetchingData = false;
		}
	}

	final void fetchNetData(String p) {
		List TempLateBeanList = DiyTemplateBean.getTemplateData(p);
		if (TempLateBeanList.size() > 0) {
			// isFirstLoad is true only for page 1, and the page advances after the report. For
			// example, page 1 results go out with true and _currentPage becomes 2.
			this.mDelegate.onSuccessGetData(TempLateBeanList,
					_currentPage != 1 ? false : true);
			_currentPage++;
		} else if (_currentPage > 1) {
			this.mDelegate.onNoMoreData();
		} else {
			// A non-empty results array that yields no templates on page 1 is reported as no
			// network.
			this.mDelegate.onGetDataNoNet();
		}
	}

	public interface FragSearchStoreDelegate extends Releasable {
		public void onStartGetData();

		public void onGetDataNoFound();

		public void onGetMoreData();

		public void onNoMoreData();

		public void onGetDataNoNet();

		public void onSuccessGetData(List data, boolean isFirstLoad);
		
		
		/**
		 * No-op delegate that lets the store call its delegate without null checks.
		 */
		public static final FragSearchStoreDelegate Null = new FragSearchStoreDelegate() {

			@Override
			public void onStartGetData() {

			}

			@Override
			public void onGetDataNoFound() {

			}

			@Override
			public void onGetMoreData() {

			}

			@Override
			public void onNoMoreData() {

			}

			@Override
			public void onGetDataNoNet() {

			}

			@Override
			public void onSuccessGetData(List data, boolean isFirstLoad) {

			}

		};
	}

}
