/*
 * Turns one picture-material page response into PicMaterialFetcher state and listener calls. On
 * success it stores the total page count and passes a non-empty list to the listener, with clear
 * set for page 1. It then advances page and reports onNoMoreDatas once past the last page. An
 * unsuccessful response or a transport failure is reported as onNoNetWork.
 */
package co.jaldera.showshow.picmaterial;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.model.page.PageInfo;

import java.util.List;

final class PicMaterialCallback extends HttpCallback {
    final PicMaterialFetcher fetcher;

    PicMaterialCallback(PicMaterialFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onCallback(String response) {
        if (ResponseParser.isSuccess(response)) {
            fetcher.totalPages = PageInfo.parsePageNum(response);
            List details = PageInfo.parsePageList(response);
            if (details.size() > 0) {
                boolean needClear = fetcher.page == 1;
                fetcher.listener.onFinishFetchPicMaterialDatas(details, needClear);
                fetcher.page++;
                // Example: with a totalPages of 2, loading page 2 moves page to 3 and
                // onNoMoreDatas fires.
                if (fetcher.page > fetcher.totalPages) {
                    fetcher.listener.onNoMoreDatas();
                }
            } else {
                // An empty list on page 1 fires no callback at all. On later pages it reports
                // onNoMoreDatas.
                if (fetcher.page > 1) {
                    fetcher.listener.onNoMoreDatas();
                }
            }
        } else {
            fetcher.listener.onNoNetWork();
        }
        fetcher.loading = false;
    }

    @Override
    public void onFail() {
        fetcher.loading = false;
        fetcher.listener.onNoNetWork();
    }
}
