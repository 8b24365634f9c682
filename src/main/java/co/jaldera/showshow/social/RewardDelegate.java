/*
 * Listener for claiming a reward. ReceiveRewardCallback passes the response and token on finish,
 * and a tag with error text on failure.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface RewardDelegate extends TaskMarker {
    public static final RewardDelegate noOp = new NoOpRewardDelegate();

    void onFailReceiveReward(String str, String str2);

    void onFinishReceiveReward(String str, String str2);

    void onStartReceiveReward();
}
