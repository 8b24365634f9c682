/*
 * Callbacks through which the tag presenter reports a load starting, each parsed page with a
 * first-page flag, the end of pages, and failure.
 */
package co.jaldera.showshow.category.label;

import co.jaldera.a.b.action.Releasable;
import co.jaldera.showshow.model.online.TagInfo;

import java.util.List;

public interface CategoryLabelView extends Releasable {
	public static CategoryLabelView EMPTY = new EmptyCategoryLabelView();

	void onStartFetchCategoryLabelDatas(int pageIndex);

	void onFinishFetchCategoryLabelDatas(List<TagInfo> dataList, boolean isFirstPage);

	void onNoMoreCategoryLabelDatas();

	void onFailFetchCategoryLabelDatas();
}
