/*
 * Pager adapter that shows one info fragment per tab, with tab titles taken from a list the caller
 * sets. The page count comes from that list, and getItem maps positions 0, 1 and 2 to the History,
 * Top100 and Winner fragments.
 */
package co.jaldera.showshow.gambling.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.showshow.gambling.ActMainGambling;
import co.jaldera.showshow.gambling.FragGamblingInfor;
import co.jaldera.showshow.util.pageIndicator.TextHolder;

import java.util.List;

public class GamblingFrameAdapter extends FragmentPagerAdapter{

	private List mTitleList;
	
	public GamblingFrameAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		// Until setTitleList is called, the pager has no pages.
		return mTitleList != null ? mTitleList.size() : 0 ;
	}

	@Override
	public Fragment getItem(int position) {
		FragGamblingInfor fragGamblingInfor = null;
		// Any position other than 0, 1 or 2 falls through and returns null. The library keeps
		// fragments it has created, so this runs only for pages it has not built yet.
		switch (position) {
		case 0:
			fragGamblingInfor = FragGamblingInfor.getInstance(ActMainGambling.GamblingPlayerInforType.History);
			break;
		case 1:
			fragGamblingInfor = FragGamblingInfor.getInstance(ActMainGambling.GamblingPlayerInforType.Top100);
			break;
		case 2:
			fragGamblingInfor = FragGamblingInfor.getInstance(ActMainGambling.GamblingPlayerInforType.Winner);
			break;
		}
		return fragGamblingInfor;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Title list entries must be TextHolder instances.
		return mTitleList != null ? ((TextHolder)mTitleList.get(position)).toString() : super.getPageTitle(position);
	}
	
	public void setTitleList(List titleList) {
		mTitleList = titleList;
	}

}
