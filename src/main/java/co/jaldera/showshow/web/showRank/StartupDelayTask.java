/*
 * Sleeps one second on its own thread, then posts StartupLoadTask to the fragment. An interrupt
 * only cuts the wait short, and the task is still posted.
 */
package co.jaldera.showshow.web.showRank;

final class StartupDelayTask implements Runnable {
    final RankFragment fragment;
    
    StartupDelayTask(RankFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        fragment.post(new StartupLoadTask(this));
    }
}
