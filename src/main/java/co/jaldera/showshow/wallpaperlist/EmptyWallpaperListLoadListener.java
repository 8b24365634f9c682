/*
 * No-op WallpaperListLoadListener stored as WallpaperListLoadListener.EMPTY. WallpaperListLoader
 * uses it until setListener supplies a real listener, and restores it when given null; every
 * callback does nothing.
 */
package co.jaldera.showshow.wallpaperlist;

import java.util.List;

import co.jaldera.showshow.category2.SortType;

final class EmptyWallpaperListLoadListener implements WallpaperListLoadListener {
    @Override
    public final void onStartFetchWallpaperListDatas(int page) {
    }

    @Override
    public final void onFinishFetchWallpaperListDatas(long overTime, SortType sort, List data, boolean clear) {      
    } 

    @Override
    public final void onNoWallpaperListDatas() {
       
    }

    @Override
    public final void onFailFetchWallpaperListDatas() {
    }

    @Override
    public final void onMoreWallpaperListDatas() {
    }

    @Override
    public final void onNoMoreWallpaperListDatas() {
    }
}
