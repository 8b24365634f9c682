package co.jaldera.showshow.recomgame;

/**
 * Provides methods to scroll a ViewPager to previous and next pages
 */
public interface PagerNavigator {

	/**
	 * Shared instance whose methods do nothing, for callers that need a navigator but have no
	 * pager.
	 */
	static final PagerNavigator NO_OP = new NoOpPagerNavigator();

	void showNext();

	void showPrevious();
}
