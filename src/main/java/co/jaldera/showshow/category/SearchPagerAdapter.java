/*
 * Supplies three search result pages sorted by SortType Popula, New and Zan for indices 0, 1 and
 * 2; any other index returns null, and getCount keeps the pager within those three.
 */
package co.jaldera.showshow.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.ui.wallpaper.search.FragSearchResult;

public final class SearchPagerAdapter extends FragmentPagerAdapter{
	

	public SearchPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Fragment getItem(int index) {
		Fragment fragment = null;
		switch(index){
		case 0:
			// A new fragment is built on each call; FragmentPagerAdapter asks for one only when
			// that position has none yet.
			fragment = FragSearchResult.getInstance(SortType.Popula);
			break;
		case 1:
			fragment = FragSearchResult.getInstance(SortType.New);
			break;
		case 2:
			fragment = FragSearchResult.getInstance(SortType.Zan);
			break;
		}
		return fragment;
	}
}
