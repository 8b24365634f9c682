/*
 * Loads store lists. refresh resets to page 1 and sends a StoreListRequest when DeviceInfo reports
 * a network connection, or calls onNoNet otherwise. StoreFetchCallback reads page and writes page
 * and totalPage back from each reply, using parseTotalPage to read the page count from the JSON
 * reply.
 */
package co.jaldera.showshow.fetch;

import android.content.Context;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.StoreListRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoreFetcher extends RequestAction {
	StoreFetchDelegate delegate = StoreFetchDelegate.EMPTY;

	/**
	 * -1 means the total is not yet known; parseTotalPage also returns it when the reply has no
	 * readable totalPage.
	 */
	int totalPage = -1;
	int page = 1;

	private final Context context;

	public StoreFetcher(Context context) {
		this.context = context;
	}

	@Override
	public final Action setDelegate(Releasable releasable) {
		return setFetchDelegate((StoreFetchDelegate) releasable);
	}

	public final Action setFetchDelegate(StoreFetchDelegate listener) {
		if (listener == null) {
			delegate = StoreFetchDelegate.EMPTY;
		} else {
			delegate = listener;
		}
		return this;
	}

	public final void refresh() {
		cancelHistoryRequest();
		// onStartGetData runs before the network check, so listeners see it even when onNoNet
		// follows.
		delegate.onStartGetData();
		totalPage = -1;
		page = 1;

		if (DeviceInfo.getInstance().isNetworkConnected()) {
			mRequestHandle = new StoreListRequest(page).build(new StoreFetchCallback(this));
		} else {
			delegate.onNoNet();
		}
	}

	static int parseTotalPage(String jsondata) {
		int totalPage = -1;
		try {

			JSONObject obj = new JSONObject(jsondata);
			// getInt throws JSONException for a missing or non-numeric value, which leaves the -1
			// default in place.
			totalPage = obj.getInt("totalPage");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return totalPage;
	}
}
