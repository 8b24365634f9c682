/*
 * Ignores every reward history callback, so a fetcher given a null listener can still call it
 * without checks.
 */
package co.jaldera.showshow.social;

final class EmptyRewardHistoryListener implements RewardHistoryListener {

	@Override
	public void onStartFetchRewardHistory() {/* 空实现，拒绝操作 */}

	@Override
	public void onFinishFetchRewardHistory(String key, String result) {/* 空实现，拒绝操作 */}

	@Override
	public void onFailFetchRewardHistory(String key, String msg) {}

}
