/*
 * Empty bodies for all three RewardDelegate callbacks, held in RewardDelegate.noOp so that reward
 * events can be dropped without null checks.
 */
package co.jaldera.showshow.social;

final class NoOpRewardDelegate implements RewardDelegate {
    NoOpRewardDelegate() {
    }

    @Override
    public final void onStartReceiveReward() {
    }

    @Override
    public final void onFailReceiveReward(String str, String str2) {
    }

    @Override
    public final void onFinishReceiveReward(String str, String str2) {
    }
}
