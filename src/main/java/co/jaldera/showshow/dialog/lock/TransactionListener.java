/*
 * Reports an unlock purchase's start, success with the paper id, or failure.
 */
package co.jaldera.showshow.dialog.lock;

public interface TransactionListener {
    TransactionListener EMPTY = new EmptyTransactionListener();

    void onStartTranscation();

    void onSuccess(long paperId);

    void onFail(String message);
}
