package co.jaldera.showshow.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import co.jaldera.showshow.adapter.WallpaperTabAdapter;
import co.jaldera.showshow.ui.base.SelectableFragment;

/**
 * When the user switches tabs, notifies the page's fragment if it is a SelectableFragment.
 */
class ActLocalWallPaper$1 implements ViewPager.OnPageChangeListener {
	ActLocalWallPaper$1(ActLocalWallPaper actLocalWallPaper, WallpaperTabAdapter wallpaperTabAdapter2,
			ViewPager viewPager) {
		owner = actLocalWallPaper;
		frameAdapter =wallpaperTabAdapter2;
		pager = viewPager;
	}

	public void onPageSelected(int arg0) {
		// Gets the fragment for the selected position from the adapter so it can be notified. A
		// null or other fragment type is skipped.
		Fragment temp = (Fragment) frameAdapter.instantiateItem(pager, arg0);
		if (temp != null && (temp instanceof SelectableFragment)) {
			((SelectableFragment) (temp)).onFragmentSelected();
		}
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public void onPageScrollStateChanged(int arg0) {
	}

	private final ActLocalWallPaper owner;
	private final WallpaperTabAdapter frameAdapter;
	private final ViewPager pager;


}
