/*
 * Always shows two FragUnlcokerList pages, given list indices 0 and 1. Both are created with the
 * filter value passed to the constructor.
 */
package co.jaldera.showshow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.showshow.ui.unlocker.FragUnlcokerList;

public final class UnlockerPagerAdapter extends FragmentPagerAdapter {
    private int filter;

    public UnlockerPagerAdapter(FragmentManager fm, int filterBy) {
        super(fm);
        this.filter = filterBy;
    }

    @Override
    public final int getCount() {
        // The count is fixed at two whatever the filter is.
        return 2;
    }

    @Override
    public final Fragment getItem(int position) {
        return position == 0 ? FragUnlcokerList.getInstance(0, filter) : FragUnlcokerList.getInstance(1, filter);
    }
}
