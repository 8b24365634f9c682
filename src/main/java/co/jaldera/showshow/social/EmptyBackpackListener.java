/*
 * BackpackListener that ignores every event, including onNoLogin and onWarning; it is the value of
 * BackpackListener.EMPTY.
 */
package co.jaldera.showshow.social;

final class EmptyBackpackListener implements BackpackListener {

	@Override
	public void onBuyStart() {
	}

	@Override
	public void onFailure(String message) {
	}

	@Override
	public void onSuccess(int coin, int xiuCoin) {
	}

	@Override
	public void onNoLogin() {
	}

	@Override
	public void onWarning(String error) {
	}
	
}
