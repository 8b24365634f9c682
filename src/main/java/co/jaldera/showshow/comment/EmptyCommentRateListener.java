/*
 * No-op CommentRateListener used as CommentRateListener.EMPTY, so a fetcher given a null listener
 * can call it without null checks.
 */
package co.jaldera.showshow.comment;

import co.jaldera.showshow.model.comment.LoadState;

final class EmptyCommentRateListener implements CommentRateListener {
    @Override
    public void onStartFetchCommentRateList(int page) {
    }

    @Override
    public void onFailFetchCommentRateList(LoadState loadType) {
    }

    @Override
    public void onFinishFetchCommentRateList(String response, int fetchingPage) {
    }
}
