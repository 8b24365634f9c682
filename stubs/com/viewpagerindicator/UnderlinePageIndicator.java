package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for ViewPagerIndicator's UnderlinePageIndicator (outside library, an altered build that
 * no registry serves as a jar; the app's names are kept: public fields f = the pager, b = fades,
 * o = the fade step). An underline one page wide that follows the pager's position, and fades out
 * after a page settles when fading is on.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private static final int FADE_STEPS = 10;
	private static final int FADE_STEP_MS = 30;

	public ViewPager f;
	public boolean b = true;
	public final Runnable o = new Runnable() {
		@Override
		public void run() {
			if (!b) {
				return;
			}
			int alpha = Math.max(0, paint.getAlpha() - 0xFF / FADE_STEPS);
			paint.setAlpha(alpha);
			invalidate();
			if (alpha > 0) {
				postDelayed(this, FADE_STEP_MS);
			}
		}
	};

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int position;
	private float offset;

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setColor(0xFF33B5E5);
	}

	public void setFades(boolean fades) {
		if (fades != b) {
			b = fades;
			removeCallbacks(o);
			paint.setAlpha(0xFF);
			if (fades) {
				post(o);
			}
			invalidate();
		}
	}

	public void setViewPager(ViewPager view) {
		if (f == view) {
			return;
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		if (f != null) {
			f.removeOnPageChangeListener(this);
		}
		f = view;
		f.addOnPageChangeListener(this);
		position = f.getCurrentItem();
		invalidate();
		if (b) {
			post(o);
		}
	}

	public void setViewPager$b020504(ViewPager view) {
		f = null;
		setViewPager(view);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (f == null || f.getAdapter() == null || f.getAdapter().getCount() == 0) {
			return;
		}
		float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) f.getAdapter().getCount();
		float left = getPaddingLeft() + pageWidth * (position + offset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
	}

	@Override
	public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {
		position = page;
		offset = pageOffset;
		if (b) {
			removeCallbacks(o);
			paint.setAlpha(0xFF);
		}
		invalidate();
	}

	@Override
	public void onPageSelected(int page) {
		position = page;
		offset = 0;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE && b) {
			postDelayed(o, FADE_STEP_MS * FADE_STEPS);
		}
	}
}
