/*
 * Supplies the fragments and tab titles for a template-picking pager. Each page position from 0 to
 * 8 maps to one template category, and every fragment is built with the adapter's current sort
 * value. The page count and the titles both come from the title list, so setTitleList must run
 * before the pager reads the adapter, or it shows no pages.
 */
package co.jaldera.showshow.diy.template.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.showshow.category2.TemplateCategory;
import co.jaldera.showshow.ui.FragDiyPickTemplate;
import co.jaldera.showshow.util.pageIndicator.TextHolder;

import java.util.List;

public class ContentFrameAdapter extends FragmentPagerAdapter {

	/**
	 * Raw list whose elements are cast to TextHolder to produce titles. While it is null, the
	 * pager has zero pages.
	 */
	private List mTitleList;
	/**
	 * Sort value passed to each new fragment. Changing it affects only fragments created
	 * afterwards, because FragmentPagerAdapter reuses the fragments it already holds.
	 */
	private int mTypeSort = 2;
	
	public ContentFrameAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		if (mTitleList != null) {
			return mTitleList.size();
		}
		return 0;
	}

	@Override
	public Fragment getItem(int position) {
		FragDiyPickTemplate fragDiyPickTemplate = null;
		// The order of the cases fixes which category sits at each tab; for example, position 0 is
		// the Download category.
		switch (position) {
		case 0:
			fragDiyPickTemplate = FragDiyPickTemplate.getInstance(TemplateCategory.Download, mTypeSort);
			break;
		case 1:
			fragDiyPickTemplate = FragDiyPickTemplate.getInstance(TemplateCategory.Total, mTypeSort);
			break;
		case 2:
			fragDiyPickTemplate = FragDiyPickTemplate.getInstance(TemplateCategory.Yazhai, mTypeSort);
			break;
		case 3:
			fragDiyPickTemplate = FragDiyPickTemplate.getInstance(TemplateCategory.Chartlet, mTypeSort);
			break;
		case 4:
			fragDiyPickTemplate = FragDiyPickTemplate.getInstance(TemplateCategory.Inset, mTypeSort);
			break;
		case 5:
			fragDiyPickTemplate = FragDiyPickTemplate.getInstance(TemplateCategory.Scene, mTypeSort);
			break;
		case 6:
			fragDiyPickTemplate = FragDiyPickTemplate.getInstance(TemplateCategory.Effects, mTypeSort);
			break;
		case 7:
			fragDiyPickTemplate = FragDiyPickTemplate.getInstance(TemplateCategory.Clock, mTypeSort);
			break;
		case 8:
			fragDiyPickTemplate = FragDiyPickTemplate.getInstance(TemplateCategory.Battery, mTypeSort);
			break;
		// Any other position leaves the fragment null.
		default:
			break;
		}
		return fragDiyPickTemplate;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		if (mTitleList != null) {
			// The title is the toString of the TextHolder at the same index as the page.
			return ((TextHolder) mTitleList.get(position)).toString();
		}
		return super.getPageTitle(position);
	}

	public void setTitleList(List pagerTitle) {
		mTitleList = pagerTitle;
	}
	
	public void setTypeSort(int typeSort) {
		mTypeSort = typeSort;
	}

}
