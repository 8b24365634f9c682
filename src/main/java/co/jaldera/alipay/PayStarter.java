/*
 * Common start contract for every pay type; NOOP is the shared instance that pay keeps when it
 * cannot build a real starter.
 */
package co.jaldera.alipay;

interface PayStarter {
	
	PayStarter		NOOP	= new NoopStarter();

	/**
	 * 开始进行支付
	 */
	public void start();
}
