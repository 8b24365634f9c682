/*
 * PagerNavigator whose next and previous calls do nothing; PagerNavigator.NO_OP is an instance of
 * it.
 */
package co.jaldera.showshow.recomgame;

final class NoOpPagerNavigator implements PagerNavigator {

	@Override
	public final void showNext() {

	}

	@Override
	public final void showPrevious() {

	}

}
