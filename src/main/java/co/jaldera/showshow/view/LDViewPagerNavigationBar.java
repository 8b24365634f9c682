/*
 * Navigation bar built on ItemListLayout and tied to a ViewPager. setViewPager keeps a weak
 * reference to the pager, installs a PagerPageChangeListener on it and routes item events through
 * a ViewPagerItemDelegate. setOnPageChangeListener only forwards a listener to that installed one,
 * so it works only after setViewPager.
 */
package co.jaldera.showshow.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

public class LDViewPagerNavigationBar extends ItemListLayout {
	/**
	 * Held weakly so the bar does not keep the pager alive.
	 */
	WeakReference pagerRef;

	public LDViewPagerNavigationBar(Context context) {
		super(context);
	}

	public LDViewPagerNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LDViewPagerNavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private PagerPageChangeListener pageChangeListener;

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// A listener passed before setViewPager is dropped without effect.
		if (null != pageChangeListener)
			pageChangeListener.setDelegate(listener);
	}

	public void setViewPager(ViewPager pager) {
		pagerRef = new WeakReference(pager);
		pageChangeListener = new PagerPageChangeListener(this);
		// ViewPager keeps a single listener set this way, so any listener set directly on the
		// pager earlier is replaced; register extra listeners through setOnPageChangeListener
		// instead.
		pager.setOnPageChangeListener(pageChangeListener);
		setItemEventDelegate(new ViewPagerItemDelegate(this));
	}
}
