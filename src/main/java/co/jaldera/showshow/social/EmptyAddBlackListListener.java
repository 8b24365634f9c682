/*
 * No-op AddBlackListListener, covering its login-state callbacks too, so callers can invoke the
 * listener without checking for null.
 */
package co.jaldera.showshow.social;

final class EmptyAddBlackListListener implements AddBlackListListener {
	
	@Override
	public void onStartAddBlackList() {
	}
	
	@Override
	public void onCompleteAddBlackList(int code) {
	}
	
	@Override
	public void onFailAddBlackList(String message) {
	}

	@Override
	public void onNoLogin() {
	}

	@Override
	public void onNoNet() {
	}
	
}
