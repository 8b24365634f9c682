/*
 * Callbacks for a reward history fetch: start, finish with two strings, and failure with a key and
 * a message; EMPTY ignores all of them.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

/**
 * 获取用户的打赏历史记录
 * 
 */
public interface RewardHistoryListener extends TaskMarker {


    public static final RewardHistoryListener EMPTY = new EmptyRewardHistoryListener();

    /**
     * 开始获取内容回调
     */
    void onStartFetchRewardHistory();

    /**
     * 获取数据完成回调
     * 
     * @param key
     * @param result
     */
    void onFinishFetchRewardHistory(String key, String result);

    /**
     * 加载数据失败回调
     */
    void onFailFetchRewardHistory(String key, String msg);
}
