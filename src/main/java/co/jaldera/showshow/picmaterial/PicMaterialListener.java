/*
 * Receives PicMaterialFetcher events: refresh start, a page of details (clear is true for page 1),
 * end of data, and failure.
 */
package co.jaldera.showshow.picmaterial;

import co.jaldera.a.b.action.Releasable;

import java.util.List;

public interface PicMaterialListener extends Releasable {
    static final PicMaterialListener EMPTY = new EmptyPicMaterialListener();

    void onStartFetchDatas();

    void onNoMoreDatas();

    void onNoNetWork();

    void onFinishFetchPicMaterialDatas(List details, boolean clear);
}
