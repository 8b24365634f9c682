/*
 * Loads picture-material lists of a given materialType page by page through
 * PicMaterialListRequest. loadPage requests the current page when none is in flight and the
 * network is up. The shared PicMaterialCallback then updates page, totalPages and loading. refresh
 * cancels the pending request, resets to page 1 and an unknown page count, and loads again.
 */
package co.jaldera.showshow.picmaterial;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.showshow.category2.PicMaterialListRequest;
import co.jaldera.showshow.ui.ActPicMaterialList;

public final class PicMaterialFetcher extends RequestAction {

    boolean loading = false;

    /**
     * One callback instance serves every request. It holds this fetcher, so each response updates
     * the same page and totalPages.
     */
    private final HttpCallback callback = new PicMaterialCallback(this);

    public int page = 1;
    /**
     * -1 means no successful response has been parsed yet. PicMaterialCallback overwrites it on
     * each success.
     */
    public int totalPages = -1;

    PicMaterialListener listener = PicMaterialListener.EMPTY;

    public Action setListener(PicMaterialListener listener) {
        if (listener == null) {
            this.listener = PicMaterialListener.EMPTY;
        } else {
            this.listener = listener;
        }
        return this;
    }

    public void refresh(ActPicMaterialList.materialType type) {
        cancelHistoryRequest();
        loading = false;
        listener.onStartFetchDatas();
        page = 1;
        totalPages = -1;
        loadPage(type);
    }

    public void loadPage(ActPicMaterialList.materialType type) {
        if (loading) {
            return;
        } else {
            loading = true;
        }
        if (DeviceInfo.getInstance().isNetworkConnected()) {
            mRequestHandle = PicMaterialListRequest.create(type, page).build(callback);
        } else {
            listener.onNoNetWork();
            loading = false;
        }
    }

    @Override
    public Action setDelegate(Releasable delegate) {
        return setListener((PicMaterialListener) delegate);
    }
}
