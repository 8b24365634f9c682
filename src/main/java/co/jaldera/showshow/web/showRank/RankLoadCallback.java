/*
 * Contract that RankLoader and its page callbacks use to report loading, data, list, error and
 * end-of-list states.
 */
package co.jaldera.showshow.web.showRank;

import java.util.LinkedList;

interface RankLoadCallback {
    void showLoading();
    void showData(LinkedList list, boolean clearBeforeAppend);
    void showList();
    void showError();
    void showAllLoaded();
}
