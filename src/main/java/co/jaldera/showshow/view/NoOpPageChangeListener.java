/*
 * ViewPager page listener whose three callbacks do nothing. PagerPageChangeListener uses it when
 * no delegate is set, so its forwarding calls never meet null.
 */
package co.jaldera.showshow.view;

final class NoOpPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    @Override
	public final void onPageScrollStateChanged(int i) {
        // Do nothing
    }

    @Override
	public final void onPageScrolled(int i, float f, int j) {
        // Do nothing
    }

    @Override
	public final void onPageSelected(int i) {
        // Do nothing
    }
}
