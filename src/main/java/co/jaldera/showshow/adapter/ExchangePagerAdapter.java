/*
 * Pages between the reward list at position 0 and the exchange history at position 1, creating a
 * new fragment whenever FragmentPagerAdapter asks for a position.
 */
package co.jaldera.showshow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.exchange.FragExchangeRewardHistory;
import co.jaldera.showshow.ui.exchange.FragExchangeRewardList;
import co.jaldera.showshow.util.pageIndicator.TextHolder;

import java.util.List;

public final class ExchangePagerAdapter extends FragmentPagerAdapter {

	private List titles;

	public ExchangePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setTitles(List titles) {
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// Always two pages, whatever titles holds; a titles list set here must have at least two
		// TextHolder entries.
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;
		switch (position) {
		case 0:
			fragment = new FragExchangeRewardList();
			break;
		case 1:
			fragment = new FragExchangeRewardHistory();
			break;
		// Any other position returns null.
		default:
			break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Uses the TextHolder's toString once setTitles has run; before that it falls back to the
		// superclass title.
		return titles != null ? ((TextHolder) titles.get(position)).toString() : super.getPageTitle(position);
	}
}
