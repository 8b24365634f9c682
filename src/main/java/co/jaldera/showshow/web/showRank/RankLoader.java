/*
 * Keeps two independent page counters, one per list source, and starts each page request on a new
 * thread. The page callbacks advance the counters and report back through callback.
 */
package co.jaldera.showshow.web.showRank;

import android.app.Activity;

import java.util.LinkedList;

final class RankLoader {
    
    final RankLoadCallback callback;
    
    /**
     * Latest parsed page, overwritten by each page callback before it is passed to showData.
     */
    LinkedList results;
    
    /**
     * Next page to request for each source. A value of 1 means the next result replaces the list;
     * the callbacks increment it only after a non-empty page.
     */
    int firstPage = 1;
    int secondPage = 1;
    
    private final Activity activity;
    
    RankLoader(Activity activity, RankLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public final void refreshFirstPage() {
        callback.showLoading();
        firstPage = 1;
        loadFirstPage();
    }
    
    public final void refreshSecondPage() {
        callback.showLoading();
        secondPage = 1;
        loadSecondPage();
    }
    
    final void loadFirstPage() {
        // Past page 1 the list stays visible while the next page loads, instead of switching to
        // the loading view.
        if (firstPage != 1) {
            callback.showList();
        }
        new Thread(new FirstPageTask(this)).start();
    }

    final void loadSecondPage() {
        if (secondPage != 1) {
            callback.showList();
        }
        new Thread(new SecondPageTask(this)).start();
    }
}
