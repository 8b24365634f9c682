/*
 * No-op RankListDelegate behind RankListDelegate.EMPTY; RankListLoader starts with it and returns
 * to it on a null delegate or on release, so events go nowhere.
 */
package co.jaldera.showshow.fetch;

import java.util.LinkedList;

final class EmptyRankListDelegate implements RankListDelegate {
	@Override
	public final void OnStartFetchData(int pageNum) {
	}

	@Override
	public final void onMoreFetchData() {
	}

    @Override
    public void OnSuccessFetchData(int type, LinkedList results, int page) {
    }

    @Override
    public void onNoData() {

    }

    @Override
	public final void OnFechDataError() {
	}

}
