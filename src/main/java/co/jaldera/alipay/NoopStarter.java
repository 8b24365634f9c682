/*
 * Starter that pay keeps when it cannot build a real one; start only reports onError.
 */
package co.jaldera.alipay;

final class NoopStarter implements PayStarter {
	
	@Override
	public final void start() {
		PayContext.listener.onError();
	}
}
