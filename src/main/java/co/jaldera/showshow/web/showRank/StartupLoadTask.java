/*
 * Runs the first load after the startup delay. It refreshes the new-user list from page 1 in mode
 * 1 and the online list in mode 2, and does nothing for any other mode.
 */
package co.jaldera.showshow.web.showRank;

import co.jaldera.showshow.MyApplication;

final class StartupLoadTask implements Runnable {
    final StartupDelayTask delayTask;
    
    StartupLoadTask(StartupDelayTask delayTask) {
        this.delayTask = delayTask;
    }
    
    @Override
    public final void run() {
        if (MyApplication.instance.getCurrentMode() == 1) { 
            delayTask.fragment.loader.refreshSecondPage();
        } else if (MyApplication.instance.getCurrentMode() == 2) {
            delayTask.fragment.loader.refreshFirstPage();
        }
    } 
}
