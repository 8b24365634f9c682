/*
 * Callbacks through which WallpaperListLoader reports paging progress: a refresh starting, a page
 * delivered with a clear-or-append flag, an empty first page, failure, a further page starting and
 * the end of the list. WallpaperListLoader always passes 0 as overTime. EMPTY is the no-op
 * default.
 */
package co.jaldera.showshow.wallpaperlist;

import java.util.List;

import co.jaldera.a.b.action.Releasable;
import co.jaldera.showshow.category2.SortType;

public interface WallpaperListLoadListener extends Releasable {
    /**
     * 开始拉取壁纸列表数据
     * 
     * @param page
     *            page为1代表第一页，刷新列表
     */
    public void onStartFetchWallpaperListDatas(int page);

    /**
     * 拉取壁纸列表成功
     * 
     * @param overTime
     */
    public void onFinishFetchWallpaperListDatas(final long overTime, final SortType sort, final List data, boolean clear);

    /**
     * 成功拉取壁纸列表但第一页没有数据
     */
    public void onNoWallpaperListDatas();

    /**
     * 拉取壁纸列表失败
     */
    public void onFailFetchWallpaperListDatas();

    /**
     * 壁纸列表上拉加载更多分页
     */
    public void onMoreWallpaperListDatas();

    /**
     * 已浏览至最后一页
     */
    public void onNoMoreWallpaperListDatas();

    public static final WallpaperListLoadListener EMPTY = new EmptyWallpaperListLoadListener();
}
