/*
 * Callbacks through which PagedDataPresenter and PagedDataCallback report a user-list load: start,
 * a page with its first-page flag, no network, nothing found, loading more, and no more pages.
 */
package co.jaldera.showshow.category.label;

import co.jaldera.a.b.action.Releasable;
import co.jaldera.showshow.model.search.UserInfo;

import java.util.List;

public interface PagedDataView extends Releasable {

	public static PagedDataView EMPTY = new EmptyPagedDataView();

	/** 开始获取数据 */
	public void onStartGetData();

	/** 成功获取数据 */
	public void onSuccessGetData(List<UserInfo> list, boolean isFirstPage);

	/** 无网络，获取数据失败 */
	public void onGetDataNoNet();

	/** 找不到数据 */
	public void onGetDataNoFound();

	/** 获取更多数据 */
	public void onGetMoreData();

	/** 没有更多数据 */
	public void onNoMoreData();
}
