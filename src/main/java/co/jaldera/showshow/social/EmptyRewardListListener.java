/*
 * Ignores every reward list callback; RewardListFetcher uses it whenever no listener has been set.
 */
package co.jaldera.showshow.social;

final class EmptyRewardListListener implements RewardListListener {

	@Override
	public void onStartFetchRewardList() {/* 空实现，拒绝操作 */}

	@Override
	public void onFinishFetchRewardList(String key, String result) {/* 空实现，拒绝操作 */}

	@Override
	public void onFailFetchRewardList(String key, String msg) {}

}
