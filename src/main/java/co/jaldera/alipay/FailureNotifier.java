/*
 * When run, it reports failure through the shared PayContext listener's onError; it holds an
 * LdyxSignCallback.
 */
package co.jaldera.alipay;

final class FailureNotifier implements Runnable {
	
	final LdyxSignCallback parent;
	
	FailureNotifier(LdyxSignCallback task) {
		this.parent = task;
	}

	@Override
	public final void run() {
		PayContext.listener.onError();
	}
	
}
