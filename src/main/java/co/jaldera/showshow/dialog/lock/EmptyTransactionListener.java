/*
 * No-op TransactionListener shared as TransactionListener.EMPTY, so holders can call it without
 * null checks.
 */
package co.jaldera.showshow.dialog.lock;

final class EmptyTransactionListener implements TransactionListener {

    @Override
    public final void onStartTranscation() {}

    @Override
    public final void onSuccess(long paperId) {}

    @Override
    public final void onFail(String message) {}
}
