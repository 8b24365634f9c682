/*
 * Supplies the ranking tabs, one FragRankList per page, for the day, week, month and total periods
 * in that order. Each tab is titled by the TextHolder page set through setPages.
 */
package co.jaldera.showshow.download;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.showshow.ui.web.ActRankListIndex.RankType;
import co.jaldera.showshow.ui.web.FragRankList;
import co.jaldera.showshow.util.pageIndicator.TextHolder;

import java.util.List;

public final class RankPagerAdapter extends FragmentPagerAdapter {

	private List pages;
	
	public RankPagerAdapter(FragmentManager fm) {
		super(fm);
		
	}
	
	public void setPages(List pages) {
		this.pages = pages;
	}
	

	@Override
	public int getCount() {
		// The page count equals the number of titles, and is zero before setPages.
		return (pages != null ? (1 * pages.size()) : 0);
	}

	@Override
	public Fragment getItem(int position) {
		// Only positions 0 to 3 are mapped, so more than four titles give null fragments.
		switch (position) {
		case 0:
			return FragRankList.getInstance(RankType.Day);
		case 1:
			return FragRankList.getInstance(RankType.Week);
		case 2:
			return FragRankList.getInstance(RankType.Month);
		case 3:
			return FragRankList.getInstance(RankType.Total);
		}
		return null;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		if (pages != null)
			return ((TextHolder) pages.get(position)).toString();
		else
			return super.getPageTitle(position);
	}
}
