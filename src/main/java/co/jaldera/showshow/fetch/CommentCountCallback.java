/*
 * Handles the comment-count response requested by UserCounter.fetchCommentCount. When the body's
 * code is 1 it stores the comment count, floored at zero, on the shared UserCounter, then, only
 * while a user is logged in, passes all four counts to every registered CountListener.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.json.JsonCountParser;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.util.Iterator;

final class CommentCountCallback extends HttpCallback {
    final UserCounter owner;

    CommentCountCallback(UserCounter userCounter) {
        owner = userCounter;
    }

    @Override
    public final void onFail() {
    }

    @Override
    public final void onCallback(String responseData) {
        if (JsonCountParser.getInt(responseData, "code") == 1) {
            int commentCount = JsonCountParser.getInt(responseData, "count");
            int forumCount = JsonCountParser.getInt(responseData, "forumCount");
            int myFavCount = JsonCountParser.getInt(responseData, "favc");
            int feedsCount = JsonCountParser.getInt(responseData, "unlockcount");

            // Only commentCount is floored; the listeners below receive the raw parsed values, so
            // a count below zero reaches them unchanged.
            owner.commentCount = (commentCount <= 0) ? 0 : commentCount;

            LDUserInfo loggedUser = LDUserInfo.getInstance();
            if (loggedUser == null || !loggedUser.isLoggedIn()) return;

            Iterator it = owner.listeners.iterator();
            while (it.hasNext()) {
                CountListener listener = (CountListener) it.next();
                listener.getMyCommetCount(commentCount, forumCount, myFavCount, feedsCount);
            }
        }
    }
}
