/*
 * Underline page indicator whose two-argument constructor supplies a fixed default style. Its
 * setViewPager only acts when the pager differs from the one stored in f: it stores the pager,
 * redraws and posts a PagerBoundRunnable.
 */
package co.jaldera.showshow.utilTools.pageIndicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.viewpagerindicator.UnderlinePageIndicator;

public class UnderlinePageIndicatorEx extends UnderlinePageIndicator
{

	public UnderlinePageIndicatorEx(Context context)
	{
		super(context, null);
	}

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs)
	{
		super(context, attrs, 2130771987);
	}

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void setViewPager(ViewPager view)
	{
		if (f != view)
		{
			// A pager without an adapter is rejected before anything is stored, so callers must
			// set the adapter first.
			if (view.getAdapter() == null)
			{
				throw new IllegalStateException("ViewPager does not have adapter instance.");
			}
			f = view;
			invalidate();
			post(new PagerBoundRunnable(this));
		}
	}

}
