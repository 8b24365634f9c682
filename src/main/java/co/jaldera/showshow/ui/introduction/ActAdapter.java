/*
 * Supplies a fixed list of pre-built page views to a ViewPager. Each position maps to the view at
 * that index modulo the list size. That view is added to the pager when the page is created and
 * removed when it is destroyed, and the view itself is the page key.
 */
package co.jaldera.showshow.ui.introduction;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

//页面滑动的适配器
final class ActAdapter extends PagerAdapter
{
	private final ArrayList listViews;
	private final int size;

	ActAdapter(final ArrayList listViews)
	{
		this.listViews = listViews;

		if (listViews == null)
			this.size = 0;
		else
			this.size = listViews.size();
	}

	public final void destroyItem(final View container, final int position, final Object object)
	{
		((ViewPager)container).removeView((View)this.listViews.get(position % this.size));
	}

	public final void finishUpdate(final View container)
	{
	}

	public final int getCount()
	{
		return this.listViews.size();
	}

	public final Object instantiateItem(final View container, final int position)
	{
		try
		{
			((ViewPager)container).addView((View)this.listViews.get(position % this.size), 0);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		return this.listViews.get(position % this.size);
	}

	public final boolean isViewFromObject(final View view, final Object object)
	{
		// This identity test matches only because instantiateItem returns the page view itself as
		// the key.
		return view == object;
	}
}
