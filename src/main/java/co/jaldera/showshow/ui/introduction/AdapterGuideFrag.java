package co.jaldera.showshow.ui.introduction;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide's pages, one fragment each, in the order ActGuide adds them.
 */
final class AdapterGuideFrag extends FragmentPagerAdapter {
	private final List<Fragment> pages = new ArrayList<Fragment>();

	AdapterGuideFrag(FragmentManager fm) {
		super(fm);
	}

	final void addItem(Fragment page) {
		pages.add(page);
	}

	@Override
	public final Fragment getItem(int position) {
		return pages.get(position);
	}

	@Override
	public final int getCount() {
		return pages.size();
	}
}
