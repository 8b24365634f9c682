/*
 * Shows a four-page image guide in a ViewPager, with prev and next arrows that step between the
 * pages; show() starts it from any Context. onCreate sets the layout, and the view wiring runs
 * from onContentChanged, which setContentView triggers, so the views are looked up only once the
 * layout exists. The field index mirrors the pager's current page: onPageSelected writes it after
 * swipes, and onClick reads it and moves it.
 */
package co.jaldera.showshow.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import co.jaldera.showshow.R;

public class ActDialogGuide extends FragmentActivity implements View.OnClickListener {

	private AdapterDialogGuide fragmentAdapter;
	private ViewPager mPager;
	ImageView prev, next;

	private void addView(Fragment view) {
		fragmentAdapter.addItem(view);
	}

	/**
	 * Current page, from 0 to 3, kept in step with the pager by onPageSelected and onClick.
	 */
	private int index;

	private void initComplonents() {
		prev = (ImageView) findViewById(R.id.prev);
		next = (ImageView) findViewById(R.id.next);
		// The starting images match page 0: prev disabled, next enabled.
		prev.setImageResource(R.drawable.guide_prev_disable);
		next.setImageResource(R.drawable.guide_next_enable);
		prev.setOnClickListener(this);
		next.setOnClickListener(this);
		mPager = (ViewPager) findViewById(R.id.dialog_guide_viewpager);
		fragmentAdapter = new AdapterDialogGuide(getSupportFragmentManager());
		// Adapter order sets the page numbers: guide_page_1 is page 0 and guide_page_4 is page 3,
		// the last page.
		addView(DialogGuideFragment.getInstance(R.drawable.guide_page_1));
		addView(DialogGuideFragment.getInstance(R.drawable.guide_page_2));
		addView(DialogGuideFragment.getInstance(R.drawable.guide_page_3));
		addView(DialogGuideFragment.getInstance(R.drawable.guide_page_4));

		mPager.setAdapter(fragmentAdapter);

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				index = arg0;
				// Only the first page (0) and the last page (3) of the four change the arrow
				// images; selecting a middle page leaves them as they were.
				if (arg0 == 0) {
					prev.setImageResource(R.drawable.guide_prev_disable);
					next.setImageResource(R.drawable.guide_next_enable);
				} else if (arg0 == 3) {
					prev.setImageResource(R.drawable.guide_prev_enable);
					next.setImageResource(R.drawable.guide_next_disable);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
	}

	public static void show(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActDialogGuide.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		// Clicks stay within pages 0 to 3, so next on page 3 or prev on page 0 does nothing;
		// setCurrentItem then fires onPageSelected, which writes the same value back to index.
		if (view == prev) {
			if (index > 0) {
				index--;
				mPager.setCurrentItem(index);
			}
		} else if (view == next) {
			if (index < 3) {
				index++;
				mPager.setCurrentItem(index);
			}
		}
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		initComplonents();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialogguide);
	}
}
