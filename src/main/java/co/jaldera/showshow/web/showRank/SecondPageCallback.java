/*
 * Handles the new-user page response for RankLoader in the same way as FirstPageCallback, but
 * parses with parseRankList and advances secondPage.
 */
package co.jaldera.showshow.web.showRank;

import co.jaldera.base.net.http.HttpCallback;

final class SecondPageCallback extends HttpCallback {
    final SecondPageTask task;

    SecondPageCallback(SecondPageTask task) {
        this.task = task;
    }
    
    @Override
    public final void onCallback(String str) {
        RankLoader owner = task.owner;
        owner.results = RankUser.parseRankList(str);
        if (owner.results.size() > 0) {
            // Pages 1 and 2 give clearBeforeAppend true, then false. An empty page 1 is an error,
            // and an empty later page means everything is loaded.
            final boolean clearBeforeAppend = owner.secondPage == 1;
            owner.callback.showData(owner.results, clearBeforeAppend);
            owner.secondPage++;
        } else {
            if (owner.secondPage > 1) {
                owner.callback.showAllLoaded();
            } else {
                owner.callback.showError();
            }
        }
    }

    @Override
    public final void onFail() {
        task.owner.callback.showError();
    }
}
