/*
 * Ignores each reward callback it implements, serving as a do-nothing listener.
 */
package co.jaldera.showshow.social;

final class NoOpApplyRewardListener implements ApplyRewardListener {

	@Override
	public final void onStartApplyReward() {
	}

	@Override
	public final void onFinishApplyReward(String token, String displayText) {
	}

	@Override
	public final void onFailApplyReward(String message,String text) {
	}

}
