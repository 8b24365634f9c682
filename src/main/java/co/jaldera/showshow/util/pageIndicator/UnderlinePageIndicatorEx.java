/*
 * Underline page indicator that checks the pager before taking it. The one-argument constructor
 * passes no attributes, and the two-argument one supplies the vpiUnderlinePageIndicatorStyle
 * default style.
 */
package co.jaldera.showshow.util.pageIndicator;

import co.jaldera.showshow.R;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.viewpagerindicator.UnderlinePageIndicator;

public class UnderlinePageIndicatorEx extends UnderlinePageIndicator {
	

	public UnderlinePageIndicatorEx(Context context) {
		super(context, null);
	}

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.vpiUnderlinePageIndicatorStyle);
	}

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setViewPager(ViewPager view) {
		// Passing the pager already held does nothing. A pager without an adapter throws
		// IllegalStateException. Otherwise the view is redrawn and an IndicatorRedrawTask is
		// posted to run later on the view's queue.
		if (f == view)
			return;
		boolean flag;
		if (view.getAdapter() != null)
			flag = true;
		else
			flag = false;
		if (flag) {
			f = view;
			invalidate();
			post(new IndicatorRedrawTask(this));
			
		} else {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}

	}
	

}
