/*
 * Sleeps one second on the thread that runs it, then posts a RankTabLoadRunnable through the
 * owning fragment to start the tab's first refresh.
 */
package co.jaldera.showshow.web.showRank;

final class DelayedLoadRunnable implements Runnable {
    final ShowRankFragment owner;
    
    DelayedLoadRunnable(final ShowRankFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException mError) {
            mError.printStackTrace();
        }
        
        owner.post(new RankTabLoadRunnable(this));
    }
}
