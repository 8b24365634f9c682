/*
 * Callbacks for a reward list fetch: a start notice, a finish with key and result strings, and a
 * failure with a key and a message.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

/**
 * 奖品列表
 * 
 */
public interface RewardListListener extends TaskMarker {


    public static final RewardListListener EMPTY = new EmptyRewardListListener();

    /**
     * 开始获取内容回调
     */
    void onStartFetchRewardList();

    /**
     * 获取数据完成回调
     * 
     * @param key
     * @param result
     */
    void onFinishFetchRewardList(String key, String result);

    /**
     * 加载数据失败回调
     */
    void onFailFetchRewardList(String key, String msg);
}
