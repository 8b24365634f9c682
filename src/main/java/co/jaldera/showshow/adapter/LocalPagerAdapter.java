/*
 * Pages two FragLocalUnlocker fragments, created with arguments 0 and 10. Their titles come from
 * the toString of TextHolder items in the titles list.
 */
package co.jaldera.showshow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.showshow.ui.FragLocalUnlocker;
import co.jaldera.showshow.util.pageIndicator.TextHolder;

import java.util.List;

public final class LocalPagerAdapter extends FragmentPagerAdapter {
    private List titles;

    public LocalPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public final void setTitles(List titles) {
        this.titles = titles;
    }

    @Override
    public final int getCount() {
        // Returns 0 pages until setTitles gets a list. Only positions 0 and 1 are mapped to
        // fragments in getItem, so the list should hold two entries in that order.
        return titles != null ? titles.size() : 0;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
        case 0:
            fragment = FragLocalUnlocker.getInstance(0);
            break;
        case 1:
            fragment = FragLocalUnlocker.getInstance(10);
            break;
        }
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Without titles, the default title from FragmentPagerAdapter is used.
        return titles != null ? ((TextHolder) titles.get(position)).toString() : super.getPageTitle(position);
    }
}
