/*
 * Chooses page fragments for one of two tab sets given at construction: tabType 1 gives wallpaper
 * bid lists (NextBid, then Bid with a true flag), and tabType 2 gives unlocker bid lists (next,
 * then current). The page count and titles follow the list passed to setTitles.
 */
package co.jaldera.showshow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.ui.FragUnlockerBid;
import co.jaldera.showshow.ui.wallpaper.FragWallPaperNet;
import co.jaldera.showshow.util.pageIndicator.TextHolder;

import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {

	private List titles;
	private int tabType;

	public TabPagerAdapter(FragmentManager fm, int tabtype) {
		super(fm);
		this.tabType = tabtype;
	}

	public void setTitles(List titles) {
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// With no titles there are no pages, so setTitles must run before the pager reads its
		// count.
		return titles != null ? titles.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		if(tabType == 1){
			if(position == 0){
				return FragWallPaperNet.getInstance(SortType.NextBid);
			}else if(position == 1){
				return FragWallPaperNet.getInstance(SortType.Bid, true);
			}
		}
		if(tabType == 2){
			if(position == 0){
				return FragUnlockerBid.getInstance(FragUnlockerBid.TYPE_NEXT);
			}else if(position == 1){
				return FragUnlockerBid.getInstance(FragUnlockerBid.TYPE_CURRENT);
			}
		}
		
		// Reached for any other tabType or any position past 1, so more than two titles leads to
		// null fragments.
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Uses the TextHolder's toString once setTitles has run; otherwise the superclass title.
		return titles != null ? ((TextHolder) titles.get(position)).toString() : super.getPageTitle(position);
	}
}
