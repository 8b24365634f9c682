/*
 * Requests the first page of goods counts for a PagedDataListener. refresh resets the paging
 * state, reports the start, and issues a GoodsCountRequest whose PagedLoadCallback writes
 * totalPages and page back into this loader; offline, the listener gets onNoNet instead.
 */
package co.jaldera.showshow.fetch;

import android.content.Context;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.GoodsCountRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class PagedDataLoader extends RequestAction {

    PagedDataListener listener = PagedDataListener.EMPTY;

    private final Context context;
    /**
     * Filled by PagedLoadCallback from parseTotalPage; -1 means unknown.
     */
    int totalPages = -1;
    int page = 1;

    public PagedDataLoader(Context context) {
        this.context = context;
    }

    @Override
    public final Action setDelegate(Releasable delegate) {
        return setListener((PagedDataListener) delegate);
    }

    public final Action setListener(PagedDataListener delegate) {
        if (delegate == null) {
            this.listener = PagedDataListener.EMPTY;
        } else {
            this.listener = delegate;
        }
        return this;
    }

    public final void refresh() {
        listener.onStartGetData();
        totalPages = -1;
        page = 1;
        if (page != 1) {
            listener.onNoNet();
        }
        if (DeviceInfo.getInstance().isNetworkConnected()) {
            mRequestHandle = new GoodsCountRequest(page).build(new PagedLoadCallback(this));
        } else {
            listener.onNoNet();
        }
    }

    /**
     * Returns -1 when the body is not JSON or lacks totalpage, which makes the callback report
     * onNoMoreData right after the first page.
     */
    static int parseTotalPage(String jsonString) {
        int totalPage = -1;
        try {
            JSONObject jObject = new JSONObject(jsonString);
            totalPage = jObject.getInt("totalpage");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return totalPage;
    }

}
