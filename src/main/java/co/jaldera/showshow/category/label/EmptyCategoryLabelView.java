/*
 * A view that ignores every tag-loading callback; CategoryLabelView.EMPTY holds one, so presenters
 * never need to check their view for null.
 */
package co.jaldera.showshow.category.label;

import co.jaldera.showshow.model.online.TagInfo;

import java.util.List;

final class EmptyCategoryLabelView implements CategoryLabelView {

	@Override
	public void onStartFetchCategoryLabelDatas(int pageIndex) {
	}

	@Override
	public void onFinishFetchCategoryLabelDatas(List<TagInfo> dataList,
			boolean isFirstPage) {
	}

	@Override
	public void onNoMoreCategoryLabelDatas() {
	}

	@Override
	public void onFailFetchCategoryLabelDatas() {
	}

}
