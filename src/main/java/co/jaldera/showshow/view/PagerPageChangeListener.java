/*
 * Page change listener that keeps an LDViewPagerNavigationBar in step with a ViewPager and
 * forwards every event to an optional delegate. On onPageSelected it first marks the matching bar
 * item, then calls the delegate. Scroll events go straight to the delegate.
 */
package co.jaldera.showshow.view;

import android.support.v4.view.ViewPager;

import java.lang.ref.WeakReference;

final class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    public static ViewPager.OnPageChangeListener EMPTY_LISTENER = new NoOpPageChangeListener();
    /**
     * Held weakly, so this listener does not keep the bar alive; once the bar is collected,
     * selections only reach the delegate.
     */
    private WeakReference barRef;
    private ViewPager.OnPageChangeListener delegate;

    public PagerPageChangeListener(LDViewPagerNavigationBar ldviewpagernavigationbar) {
        delegate = EMPTY_LISTENER;
        barRef = new WeakReference(ldviewpagernavigationbar);
    }

    /**
     * Null maps to the shared no-op listener, so the callbacks below can call delegate without
     * checks.
     */
    public final void setDelegate(ViewPager.OnPageChangeListener onpagechangelistener) {
        if (onpagechangelistener == null) {
            delegate = EMPTY_LISTENER;
            return;
        } else {
            delegate = onpagechangelistener;
            return;
        }
    }

    @Override
	public final void onPageScrollStateChanged(int i) {
        delegate.onPageScrollStateChanged(i);
    }

    @Override
	public final void onPageScrolled(int i, float f, int j) {
        delegate.onPageScrolled(i, f, j);
    }

    @Override
	public final void onPageSelected(int i) {
        if (barRef.get() != null) {
            ((LDViewPagerNavigationBar)barRef.get()).setCurrentSelectedItem(i);
        }
        delegate.onPageSelected(i);
    }
}
