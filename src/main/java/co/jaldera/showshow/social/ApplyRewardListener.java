/*
 * Callbacks for applying a reward: a start notice, a finish carrying a key and an object name, and
 * a failure carrying a key and a message.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface ApplyRewardListener extends TaskMarker {


    public static final ApplyRewardListener EMPTY = new NoOpApplyRewardListener();

    /**
     * 开始获取内容回调
     */
    void onStartApplyReward();

    /**
     * 获取数据完成回调
     * 
     * @param key
     * @param objectName
     */
    void onFinishApplyReward(String key, String objectName);

    /**
     * 加载数据失败回调
     */
    void onFailApplyReward(String key, String msg);
}
