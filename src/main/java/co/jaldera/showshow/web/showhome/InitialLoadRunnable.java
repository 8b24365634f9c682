package co.jaldera.showshow.web.showhome;

/**
 * Started on its own thread when the feed view is created; it hands the first page request back to
 * the main thread, as the retry button does.
 */
final class InitialLoadRunnable implements Runnable {
    final FragShowHome owner;

    InitialLoadRunnable(final FragShowHome owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.post(new RetryLoadRunnable(this));
    }
}
