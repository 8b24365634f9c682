/*
 * No-op CommentRateUserListener behind CommentRateUserListener.EMPTY. The fetcher falls back to it
 * for a null listener and calls it without null checks.
 */
package co.jaldera.showshow.comment;

import co.jaldera.showshow.model.comment.LoadState;

final class EmptyCommentRateUserListener implements CommentRateUserListener {
    @Override
    public void onStartFetchCommentRateUserList(int page) {

    }

    @Override
    public void onFailFetchCommentRateUserList(LoadState loadType) {

    }

    @Override
    public void onFinishFetchCommentRateUserList(String response, int fetchingPage) {

    }
}
