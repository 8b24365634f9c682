/*
 * Issues the same full reload as a retry tap, with lastId 0, mode 0 and loading shown, for the
 * InitialLoadRunnable's fragment.
 */
package co.jaldera.showshow.web.showhome;

final class RetryLoadRunnable implements Runnable {
    final InitialLoadRunnable initialLoader;
    
    RetryLoadRunnable(final InitialLoadRunnable initialLoader) {
        this.initialLoader = initialLoader;
    }

    @Override
    public final void run() {
        initialLoader.owner.loader.requestPage(0L, 0, true, initialLoader.owner.items);
    }
}
