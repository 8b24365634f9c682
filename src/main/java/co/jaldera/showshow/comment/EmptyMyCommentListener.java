/*
 * No-op MyCommentListener behind MyCommentListener.EMPTY, which MyCommentFetcher calls when no
 * listener, or a null one, is set.
 */
package co.jaldera.showshow.comment;

import co.jaldera.showshow.model.comment.LoadState;

final class EmptyMyCommentListener implements MyCommentListener {
    @Override
    public void onStartFetchMyComment() {

    }

    @Override
    public void onFailFetchMyComment(LoadState loadType) {

    }

    @Override
    public void onFinishFetchMyComment(String response) {

    }
}
