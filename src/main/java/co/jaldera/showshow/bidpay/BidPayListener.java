/*
 * Told of a successful bid, with the server's coin figure and the amount bid.
 */
package co.jaldera.showshow.bidpay;

public interface BidPayListener {
	void onPaySuccess(long coins, long won);
}
