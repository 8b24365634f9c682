/*
 * Handles the online-user page response for RankLoader. It parses with parseCountList, stores the
 * list in owner.results and reports data, end of list or error through the loader's callback.
 */
package co.jaldera.showshow.web.showRank;

import co.jaldera.base.net.http.HttpCallback;

final class FirstPageCallback extends HttpCallback {
    final FirstPageTask task;

    FirstPageCallback(FirstPageTask task) {
        this.task = task;
    }
    
    @Override
    public final void onCallback(String str) {
        RankLoader owner = task.owner;
        owner.results = RankUser.parseCountList(str);
        if (owner.results.size() > 0) {
            // Page 1 replaces the list and later pages append. firstPage advances only after a
            // non-empty page, so successive pages give true, then false.
            final boolean clearBeforeAppend = owner.firstPage == 1;
            owner.callback.showData(owner.results, clearBeforeAppend);
            owner.firstPage++;
        } else {
            // An empty page after a success means everything is loaded; an empty first page is
            // reported as an error.
            if (owner.firstPage > 1) {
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
