/*
 * AdviceSubmitListener whose callbacks all do nothing; it backs the EMPTY constant.
 */
package co.jaldera.showshow.social;

final class EmptyAdviceSubmitListener implements AdviceSubmitListener {

	@Override
	public void onStartSubmitAdvice() {
	}

	@Override
	public void onSuccessSubmitAdvice() {
	}

	@Override
	public void onFailSubmitAdvice(String error) {
	}

}
