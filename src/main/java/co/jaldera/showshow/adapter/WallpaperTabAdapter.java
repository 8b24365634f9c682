/*
 * Pages a local wallpaper fragment at position 0 and a downloading-wallpaper fragment at position
 * 1. The titles array gives both the page count and the page titles.
 */
package co.jaldera.showshow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.showshow.ui.FragDownloadingWallpaper;
import co.jaldera.showshow.ui.FragWallPaperLocal;
import co.jaldera.showshow.ui.base.BaseFragment;

public final class WallpaperTabAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public WallpaperTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public final void setTitles(String[] tabs) {
        // A null array becomes a single title, so the pager then shows only the local page.
        if (tabs == null) tabs = new String[] { "已收藏" };
        this.titles = tabs;
    }

    @Override
    public final int getCount() {
        // setTitles must run before the pager asks for the count, because titles starts out null.
        return titles.length;
    }

    @Override
    public final Fragment getItem(final int position) {
        BaseFragment frag = null;
        switch (position) {
        case 0:
            frag = new FragWallPaperLocal();
            break;
        case 1:
            frag = new FragDownloadingWallpaper();
            break;
        }
        return frag;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Without titles, the default title from FragmentPagerAdapter is used.
        return titles != null ? titles[position] : super.getPageTitle(position);
    }
}
