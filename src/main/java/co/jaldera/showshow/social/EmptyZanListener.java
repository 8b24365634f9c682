/*
 * ZanListener, with its login-state callbacks, that does nothing; it serves as ZanListener.EMPTY3.
 */
package co.jaldera.showshow.social;

final class EmptyZanListener implements ZanListener {

	@Override
	public void onStartZan() {
	}

	@Override
	public void onCompleteZan(int code) {
	}

	@Override
	public void onFailZan(String message) {
	}

	@Override
	public void onNoLogin() {
	}

	@Override
	public void onNoNet() {
	}

}
