/*
 * No-op PicMaterialListener behind PicMaterialListener.EMPTY, which PicMaterialFetcher uses by
 * default and in place of a null listener.
 */
package co.jaldera.showshow.picmaterial;

import java.util.List;

final class EmptyPicMaterialListener implements PicMaterialListener {
    @Override
    public void onStartFetchDatas() {
    }

    @Override
    public void onFinishFetchPicMaterialDatas(List details, boolean clear) {
    }

    @Override
    public void onNoMoreDatas() {
    }

    @Override
    public void onNoNetWork() {
    }
}
