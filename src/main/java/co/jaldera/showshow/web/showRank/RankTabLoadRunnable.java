/*
 * Starts the refresh that matches the application's current mode: mode 1 refreshes the second
 * page, mode 2 the first, and any other mode does nothing.
 */
package co.jaldera.showshow.web.showRank;

import co.jaldera.showshow.MyApplication;

final class RankTabLoadRunnable implements Runnable {
    final DelayedLoadRunnable delayTask;
    
    RankTabLoadRunnable(final DelayedLoadRunnable delayTask) {
        this.delayTask = delayTask;
    }

    @Override
    public final void run() {
        if (MyApplication.instance.getCurrentMode() == 1) {
            this.delayTask.owner.presenter.refreshSecondPage();
        } else if (MyApplication.instance.getCurrentMode() == 2) {
            this.delayTask.owner.presenter.refreshFirstPage();
        }
    }
}
