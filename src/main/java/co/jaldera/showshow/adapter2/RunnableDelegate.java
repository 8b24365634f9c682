/*
 * Runnable that forwards run() to the Runnable it wraps; the adapter argument is accepted but not
 * kept.
 */
package co.jaldera.showshow.adapter2;

final class RunnableDelegate implements Runnable {
    private final Runnable delegate;

    RunnableDelegate(ResourceGridAdapter outer, Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        delegate.run();
    }
}
