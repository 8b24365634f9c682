/*
 * Run on the UI thread after a failed prepay request, it reports the failure through the shared
 * listener's onError.
 */
package co.jaldera.alipay;

final class FailRunnable implements Runnable {
	
	final ResponseCallback	parent;

	FailRunnable(ResponseCallback responseCallback) {
		this.parent = responseCallback;
	}
	
	@Override
	public final void run() {
		PayContext.listener.onError();
	}
}
