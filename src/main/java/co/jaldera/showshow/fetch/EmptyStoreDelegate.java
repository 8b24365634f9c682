/*
 * Implements PagedDataListener with every callback left empty, giving a listener that can be
 * called at any time and ignores start, data, failure, network and login events.
 */
package co.jaldera.showshow.fetch;

import java.util.List;

final class EmptyStoreDelegate implements PagedDataListener {

	@Override
	public final void onStartGetData() {
	}

	@Override
	public final void onNoMoreData() {
		
	}

	@Override
	public final void onCompleteGetData(List data, boolean isRefresh) {
		
	}

	@Override
	public final void onNoData() {
		
	}

	@Override
	public final void onFailGetData(String message) {
		
	}

	@Override
	public final void onNoNet() {
		
	}
	@Override
	public final void onNologin() {
		
	}

}
