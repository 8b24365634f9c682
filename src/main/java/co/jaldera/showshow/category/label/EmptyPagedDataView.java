/*
 * A view whose six callbacks all do nothing; PagedDataView.EMPTY holds one, and it stands in
 * whenever a presenter has no view or is given null.
 */
package co.jaldera.showshow.category.label;

import co.jaldera.showshow.model.search.UserInfo;

import java.util.List;

final class EmptyPagedDataView implements PagedDataView {

	@Override
	public void onStartGetData() {
	}

	@Override
	public void onSuccessGetData(List<UserInfo> list, boolean isFirstPage) {
	}

	@Override
	public void onGetDataNoNet() {
	}

	@Override
	public void onGetDataNoFound() {
	}

	@Override
	public void onGetMoreData() {
	}

	@Override
	public void onNoMoreData() {
	}
}
