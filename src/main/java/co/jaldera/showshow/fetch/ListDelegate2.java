/*
 * Receives ListPagedLoader's paging events; onCompleteFetchDatas gets the raw page JSON, a null
 * version, and clear set true only for page 1.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Releasable;

public interface ListDelegate2 extends Releasable {
    ListDelegate2 EMPTY = new EmptyListDelegate2();

    void onStartFetchDatas();

    void onCompleteFetchDatas(String jsonString, String version, boolean clear);

    void onFailFetchDatas(String code, String errorMsg);

    void onMoreFetchDatas();
}
