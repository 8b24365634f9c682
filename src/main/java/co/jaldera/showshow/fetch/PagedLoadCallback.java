/*
 * Turns a goods-count response into PagedDataListener events and advances the loader's page. A
 * null body counts as no data, a success body is parsed for items and total pages, and a failure
 * body's decoded message goes to onFailGetData; onFail does nothing.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.model.GoodsCountItem;

import java.net.URLDecoder;
import java.util.List;

final class PagedLoadCallback extends HttpCallback {
    final PagedDataLoader loader;

    PagedLoadCallback(PagedDataLoader dataLoader) {
        loader = dataLoader;
    }

    @Override
    public final void onFail() {
    }

    @Override
    public final void onCallback(String jsonString) {
        if (jsonString != null) {
            if (ResponseParser.isSuccess(jsonString)) {
                loader.totalPages = PagedDataLoader.parseTotalPage(jsonString);
                List<GoodsCountItem> items = GoodsCountItem.parseList(jsonString);
                if (items.size() > 0) {
                    final boolean isFirstPage = loader.page == 1;
                    loader.listener.onCompleteGetData(items, isFirstPage);
                    loader.page++;
                    // Example: totalpage 2, page 1 loads, page becomes 2 and no end is signalled;
                    // page 2 loads, page becomes 3 and onNoMoreData fires.
                    final boolean hasMorePage = loader.page <= loader.totalPages;
                    if (!hasMorePage) {
                        loader.listener.onNoMoreData();
                    }
                } else {
                    // An empty list means no data on the first page but the end of the list
                    // afterwards.
                    if (loader.page > 1) {
                        loader.listener.onNoMoreData();
                    } else {
                        loader.listener.onNoData();
                    }
                }
            } else {
                String error = URLDecoder.decode(ResponseParser.getMessage(jsonString));
                loader.listener.onFailGetData(error);
                int code = ResponseParser.getCode(jsonString);
                if (code == -98) {
                    loader.listener.onNologin();
                }
            }
        } else {
            loader.listener.onNoData();
        }

    }
}
