/*
 * Shows a three-tab pager whose pages come from a WallpaperPagerAdapter2 built with the tab type
 * stored in the fragment arguments. A navigation bar drives the same ViewPager. When a page is
 * selected, the fragment at that position is fetched from the adapter and told it was selected if
 * it is a SelectableFragment. Arguments must be supplied through getInstance before the view is
 * created, because initialize reads them in onViewCreated.
 */
package co.jaldera.showshow.ui.unlocker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.TextTabAdapter;
import co.jaldera.showshow.adapter.WallpaperPagerAdapter2;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.base.SelectableFragment;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper.SwitchViewPageByType;
import co.jaldera.showshow.util.pageIndicator.TextHolder;
import co.jaldera.showshow.view.LDViewPagerNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class FragUnlcokerList extends  BaseFragment {
	private static final String INNER_PAGE = "inner_page";

	private static final String TAB_TYPE = "tab_type";

	/**
	 * Falls back to 0 when no arguments were set, so the pager stays on its first page.
	 */
	private final int getInnerPageType() {
		Bundle bundle = getArguments();
		return bundle != null ? bundle.getInt(INNER_PAGE) : 0;
	}

	/**
	 * The tab type goes to the pager adapter, and the inner page type picks the page shown at
	 * start.
	 */
	public static FragUnlcokerList getInstance(int type, int innerType) {
		FragUnlcokerList fragment = new FragUnlcokerList();
		Bundle bundle = new Bundle();
		bundle.putInt(TAB_TYPE, type);
		bundle.putInt(INNER_PAGE, innerType);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Unlike getInnerPageType this does not check for null, so the fragment must carry arguments,
	 * as getInstance provides.
	 */
	private final int getTabType() {
		return getArguments().getInt(TAB_TYPE);
	}

	private List mTitleList;

	/**
	 * Builds the TextHolder tab list handed to the adapter; it must run before setTabs in
	 * initialize.
	 */
	private void initData() {
		mTitleList = new ArrayList();
		String[] titles = { "发布", "排行", "最新" };
		for (String string : titles) {
			TextHolder holde = new TextHolder(string);
			mTitleList.add(holde);
		}
	}
	
	WallpaperPagerAdapter2 unlockAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wallpaper_download_frame, null);
	}

	ViewPager _viewPager;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initialize(view);
	}
	private final void initialize(View view) {
		initData();
		_viewPager = (ViewPager) view.findViewById(R.id.wallpaperViewPage);	
		unlockAdapter = new WallpaperPagerAdapter2(
				this.getChildFragmentManager(), getTabType());
		unlockAdapter.setTabs(mTitleList);
		_viewPager.setAdapter(unlockAdapter);
		// With three pages, a limit of 2 keeps every page alive from any position.
		_viewPager.setOffscreenPageLimit(2);
		
		LDViewPagerNavigationBar navigationBar = (LDViewPagerNavigationBar) view
				.findViewById(R.id.wallpaperViewNavBar);
		navigationBar.setDataSource(new TextTabAdapter(getActivity(),
				new String[] { "打榜", "排行", "最新" }));
		
		navigationBar.setViewPager( _viewPager);
		navigationBar.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			
				
				// Asks the adapter for the fragment at the selected position, so the page's own
				// fragment gets the selection callback.
				Fragment fragment = (Fragment) unlockAdapter
						.instantiateItem(_viewPager, position);
				if (fragment != null && fragment instanceof SelectableFragment) {
					((SelectableFragment) fragment).onFragmentSelected();
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		
		// Index 2 is the third tab, so the Lastest inner type opens on it; every other value stays
		// on page 0.
		if (getInnerPageType() == SwitchViewPageByType.Lastest.getType()) {
			_viewPager.setCurrentItem(2);
		}
	}
	
	

}
