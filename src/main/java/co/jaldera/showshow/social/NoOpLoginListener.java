/*
 * Do-nothing LoginListener behind LoginListener.EMPTY; login results are ignored.
 */
package co.jaldera.showshow.social;

final class NoOpLoginListener implements LoginListener {

	@Override
	public final void onLoginResult(boolean success, String message) {
	}

}
