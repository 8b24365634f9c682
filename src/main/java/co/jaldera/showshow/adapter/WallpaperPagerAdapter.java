/*
 * Offers three wallpaper pages: FragWallPaperNet sorted by SortType.Essence, a label search and an
 * album view, each created when FragmentPagerAdapter requests its position.
 */
package co.jaldera.showshow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.wallpaper.FragWallPaperNet;
import co.jaldera.showshow.ui.wallpaper.FragWallpaerAlbum;
import co.jaldera.showshow.ui.wallpaper.search.FragLabelSearch;

public final class WallpaperPagerAdapter extends FragmentPagerAdapter {

	private String[] titles;

	public WallpaperPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// titles is read without a null check, so setTitles must be called first; more than three
		// titles leads to null fragments after position 2.
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;
		switch (position) {
		case 0:
			fragment = FragWallPaperNet.getInstance(SortType.Essence);
			break;
		case 1:
			fragment =  new FragLabelSearch();
			break;
		case 2:
			fragment =  new FragWallpaerAlbum();
			break;
		// Positions past 2 return null.
		default:
			break;
		}
		return fragment;
	}

}
