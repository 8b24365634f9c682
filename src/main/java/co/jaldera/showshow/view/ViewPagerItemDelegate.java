/*
 * Turns an item chosen on an LDViewPagerNavigationBar into a page change by calling setCurrentItem
 * on the ViewPager held in the bar's pagerRef. When pagerRef yields null, the selection is
 * ignored.
 */
package co.jaldera.showshow.view;

import android.support.v4.view.ViewPager;

final class ViewPagerItemDelegate implements ItemEventDelegate {
    final LDViewPagerNavigationBar bar;

    ViewPagerItemDelegate(LDViewPagerNavigationBar ldviewpagernavigationbar) {
        bar = ldviewpagernavigationbar;
    }

    @Override
    public final void onItemSelected(int i) {
        if (bar.pagerRef.get() != null) {
            ((ViewPager)bar.pagerRef.get()).setCurrentItem(i);
        }
    }
}
