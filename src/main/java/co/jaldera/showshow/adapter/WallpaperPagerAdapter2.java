/*
 * Chooses the fragment for each of three pager positions from one of two sets, picked by the
 * constructor's type. Type 0 gives wallpaper pages: bid-sorted, ranking and latest. Any other type
 * gives unlocker pages: a current bid page and two FragUnlockerNet pages. The page count and
 * titles come from the tabs list set through setTabs, whose items are cast to TextHolder.
 */
package co.jaldera.showshow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.ui.FragUnlockerBid;
import co.jaldera.showshow.ui.FragUnlockerNet;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.wallpaper.FragWallPaperNet;
import co.jaldera.showshow.ui.wallpaper.FragWallpaperRank;
import co.jaldera.showshow.util.pageIndicator.TextHolder;

import java.util.List;

public final class WallpaperPagerAdapter2 extends FragmentPagerAdapter {
    private List tabs;

    // 0：壁纸；其他：解锁器
    private int type = 0;

    public WallpaperPagerAdapter2(FragmentManager fm, int type) {
        super(fm);
        this.type = type;
    }

    public final void setTabs(List tabs) {
        this.tabs = tabs;
    }

    @Override
    public final int getCount() {
        // Returns 0 pages until setTabs gets a list. Only positions 0 to 2 have fragments in
        // either set, so tabs should hold three entries.
        return tabs != null ? tabs.size() : 0;
    }

    @Override
    public final Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Any type other than 0 selects the unlocker set. For example, type 1 at position 2 yields
        // FragUnlockerNet.getInstance(2).
        if (type == 0) {
            switch (position) {
            case 0:
                fragment = FragWallPaperNet.getInstance(SortType.Bid);
                break;
            case 1:
                // The ranking page is built with its constructor rather than through a getInstance
                // factory.
                fragment = new FragWallpaperRank();
                break;
            case 2:
                fragment = FragWallPaperNet.getInstance(SortType.Lastest);
                break;
            }
        } else {
            switch (position) {
            case 0:
                fragment = FragUnlockerBid.getInstance(FragUnlockerBid.TYPE_CURRENT);
                break;
            case 1:
                fragment = FragUnlockerNet.getInstance(3);
                break;
            case 2:
                fragment = FragUnlockerNet.getInstance(2);
                break;
            }
        }
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Without tabs, the default title from FragmentPagerAdapter is used.
        return tabs != null ? ((TextHolder) tabs.get(position)).toString() : super.getPageTitle(position);
    }
}
