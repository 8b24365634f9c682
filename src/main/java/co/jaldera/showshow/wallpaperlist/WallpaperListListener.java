package co.jaldera.showshow.wallpaperlist;

import java.util.List;

import co.jaldera.a.b.action.Releasable;
import co.jaldera.showshow.category2.SortType;

/**
 * NetWallpaperListLoader uses the overTime overload only for Bid and NextBid;
 * onNoMoreWallpaperListDatas can follow onFinish in the same response.
 */
public interface WallpaperListListener extends Releasable {
	/**
	 * 开始拉取壁纸列表数据
	 * 
	 * @param pageIndex
	 *            pageIndex为1代表第一页，刷新列表
	 */
	public void onStartFetchWallpaperListDatas(int pageIndex);

	/**
	 * 拉取壁纸列表成功
	 * 
	 * @param sort
	 *            分类类型，详见
	 * @param data
	 *            壁纸列表数据
	 * @param clear
	 *            true-清空原列表，重新添加，false-追加列表
	 * @see SortType
	 */
	public void onFinishFetchWallpaperListDatas(final SortType sort, final List data, boolean clear);

	/**
	 * 拉取壁纸列表成功，带出当前排队时间
	 * 
	 * @param sort
	 *            @see SortType
	 * @param data
	 *            壁纸列表数据
	 */
	public void onFinishFetchWallpaperListDatas(final SortType sort, final List data, boolean clear, final long overTime);

	/**
	 * 成功拉取壁纸列表但第一页没有数据
	 */
	public void onNoWallpaperListDatas(long overTime);

	/**
	 * 拉取壁纸列表失败
	 */
	public void onFailFetchWallpaperListDatas();

	/**
	 * 壁纸列表上拉加载更多分页
	 */
	public void onMoreFetchWallpaperListDatas();

	/**
	 * 已浏览至最后一页
	 */
	public void onNoMoreWallpaperListDatas();

	/**
	 * No-op fallback that loaders install when setListener gets null.
	 */
	public static final WallpaperListListener EMPTY15 = new EmptyWallpaperListListener();
}
