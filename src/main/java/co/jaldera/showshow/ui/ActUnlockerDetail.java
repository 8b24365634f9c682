/*
 * Shows one unlocker item as a two-tab pager, with a details page and a comments page, under a
 * title bar with a back button. The show method starts it with an id and a type; onCreate reads
 * them back from the saved state or the intent and builds the pager, its adapter and two page
 * indicators. The details fragment can call setWallpaperBean to put the comment count in the
 * second tab's title, and reloadData to ask that fragment to fetch again. Each way out, whether
 * finish, the back button or the back key, plays the top-in/bottom-out transition.
 */
package co.jaldera.showshow.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.SplashSettings;
import co.jaldera.showshow.model.show.ShowDetail;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.pageIndicator.UnderlinePageIndicatorEx;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ActUnlockerDetail extends BaseActivity implements OnClickListener {

	/**
	 * Key for the unlocker id extra; show stores it as a long, and onCreate reads it back with -1
	 * as the default.
	 */
	private static final String EXTRA_ID = "unlocerId";

	private static final String TYPE = "type";

	/**
	 * Starts this screen from activeContext; when isTaskRoot is true the caller is finished, and
	 * in both cases the bottom-in/top-out transition replaces the default one.
	 */
	public static void show(Activity activeContext, long unlockerId,
			String type, boolean isTaskRoot) {
		Intent intent = new Intent();
		intent.setClass(activeContext, ActUnlockerDetail.class);
		intent.putExtra(EXTRA_ID, unlockerId);
		intent.putExtra(TYPE, type);
		activeContext.startActivity(intent);
		if (isTaskRoot)
			activeContext.finish();
		activeContext.overridePendingTransition(R.anim.bottom_in,
				R.anim.top_out);
	}

	private int picId;

	private String type;

	private ViewPager viewPager;
	private MyPagerAdapter myPagerAdapter;
	private TabPageIndicator mTabPageIndicator;
	UnderlinePageIndicatorEx mUnderlinePageIndicator;
	public Handler _handler;

	private SplashSettings prefHelper;

	private final boolean isSwitching = false;

	private ShowDetail dBean;
	
	public final static  String UNLOCKER_TYPE = "unlocker_type";
	public final static  String PAPER_TYPE = "paper_type";
	public final static  String UNLOCKER_TYPE_BID = "unlocker_type_bid";

	/**
	 * Every finish plays the exit animation, including the calls from onClick and onKeyDown, which
	 * also set the same transition again themselves.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.top_in, R.anim.bottom_out);
	}

	public ShowDetail getBean() {
		return dBean;
	}

	public View getLoadingView() {
		return findViewById(R.id.pro_loading);
	}

	/**
	 * Hands the current viewPager to both indicators through setViewPager$b020504.
	 */
	private void gotoShare() {
		mTabPageIndicator.setViewPager$b020504(viewPager);
		mUnderlinePageIndicator.setViewPager$b020504(viewPager);
	}

	/**
	 * Builds the pager with two titles, details and comments; the title count becomes the
	 * adapter's page count. The underline indicator is bound to the same pager and told not to
	 * fade.
	 */
	private void initCommResource(int suitId, String type) {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		List<String> lsTitle = new ArrayList<String>(3);
		String detail = "详情", comment = "评论";
		{
			lsTitle.add(detail);
			lsTitle.add(comment);
		}
		myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		// Titles must be set before setAdapter, because getCount reads the list. The adapter keeps
		// this same list, and notifyTitle later edits it in place.
		myPagerAdapter.setTitles(lsTitle, suitId, type);
		viewPager.setAdapter(myPagerAdapter );
		mTabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mTabPageIndicator.setViewPager(viewPager);

		mUnderlinePageIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.mUnderlinePageIndicator);
		mUnderlinePageIndicator.setViewPager(viewPager);
		mUnderlinePageIndicator.setFades(false);
		// Forward the tab indicator's page events to the underline indicator
		mTabPageIndicator.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				mUnderlinePageIndicator.onPageScrollStateChanged(state);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				mUnderlinePageIndicator.onPageScrolled(position,
						positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				mUnderlinePageIndicator.onPageSelected(position);
			}
		});
	}

	private void initTitleBar() {
		final View backBtn = findViewById(R.id.back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("动画锁屏");
		title_tv.setTextColor(Color.parseColor("#ffffff"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.top_in, R.anim.bottom_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.txt_act_wallpaper_detail);

		// After a restart, id and type come from the bundle written by onSaveInstanceState; on a
		// fresh start they come from the intent extras.
		if (savedInstanceState != null) {
			picId = savedInstanceState.getInt("picId");
			type = savedInstanceState.getString(TYPE);
		} else {
			picId = (int) getIntent().getLongExtra(EXTRA_ID, -1);
			type = getIntent().getStringExtra(TYPE);
		}

		initTitleBar();

		System.gc();
		String type = getIntent().getStringExtra(TYPE);
		initCommResource(picId, type);

		// The saved page can only be restored here, after initCommResource has created viewPager
		// and attached the adapter.
		if (savedInstanceState != null) {
			viewPager.setCurrentItem(savedInstanceState.getInt("currentItem"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed (true is returned) so the custom transition replaces the
		// default back handling; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.top_in, R.anim.bottom_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("picId", picId);
		outState.putString(TYPE, type);
		outState.putInt("currentItem", viewPager.getCurrentItem());
	}

	/**
	 * Detaches the adapter and drops the references to the pager, handler, adapter and tab
	 * indicator. Any exception is only printed, so super.release still runs.
	 */
	@Override
	protected void release() {
		try {
			MyApplication.instance.removeActivity(this);
			if (viewPager  != null) {
				viewPager.setAdapter(null);
				viewPager = null;
			}
			_handler =null;
			
			myPagerAdapter = null;
			mTabPageIndicator = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.release();
	}

	/**
	 * Finds the first fragment the support manager holds and, if it is the details fragment, asks
	 * it to start fetching again; if there are no fragments, nothing happens.
	 */
	public void reloadData() {
		final android.support.v4.app.FragmentManager fManager = getSupportFragmentManager();
		List<Fragment> fragments = fManager.getFragments();
		if (fragments != null && !fragments.isEmpty()) {
			Fragment fragment = fragments.get(0);
			if (fragment != null) {
				if (fragment instanceof UnlockerDetailMainFragment) {
					((UnlockerDetailMainFragment) fragment)
							.startFetchDetail();
				}

			}
		}
	}

	/**
	 * Stores the loaded detail and retitles the comments tab. A null bean, or an adapter already
	 * cleared by release, leaves everything as it was.
	 */
	public void setWallpaperBean(ShowDetail mainBean) {
		if (mainBean != null) {
			if (myPagerAdapter == null) {
				return;
			}
			this.dBean = mainBean;
			int comment = mainBean.dailyCount;
			String comment_prefix = "";
			// The tab title shows the count capped at 9999: 0 gives the plain title, 42 gives
			// 评论(42), and 12345 gives 评论(9999).
			if (comment != 0) {
				if (comment > 9999) {
					comment = 9999;
					comment_prefix = "评论(9999)";
				} else {
					comment_prefix = "评论(" + comment + ")";
				}
			} else {
				comment_prefix = "评论";
			}

			List<String> lsTitle = new ArrayList<String>(3);
			String detail = "详情";
			{
				lsTitle.add(detail);
				lsTitle.add(comment_prefix);
			}
			// New titles go through notifyTitle, which refreshes the adapter on the UI thread.
			if (myPagerAdapter != null && mTabPageIndicator != null) {
				myPagerAdapter.notifyTitle(lsTitle);
				mTabPageIndicator.a();
			}
		}
	}

	/**
	 * Serves the pager's fragments: the title list decides the page count, while picId and type
	 * are passed on to the fragments it creates.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {

		private List<String> titles;

		private int picId;

		private String type;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		 @Override
		 public void destroyItem(ViewGroup container, int position, Object
		  object) {
		  container.removeView(getItem(position).getView());
		 }
		 

		@Override
		public int getCount() {
			return titles.size();
		}

		/**
		 * Page 0 is the details fragment and page 1 the comments fragment; any other position
		 * falls back to the details fragment.
		 */
		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				return UnlockerDetailMainFragment.getInstance(picId, type);
			} else if (position == 1) {
				return UnlocerDetailCommentFragment.getInstance(type);
			}
			return UnlockerDetailMainFragment.getInstance(picId, type);
		}

		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

		/**
		 * Replaces the titles in place, so the list shared with the activity changes too. Null or
		 * empty input, or a call before setTitles, is ignored.
		 */
		public void notifyTitle(List<String> datas) {
			if (datas != null && !datas.isEmpty() && titles != null) {
				titles.clear();
				titles.addAll(datas);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						notifyDataSetChanged();
					}
				});

			}
		}

		public void setTitles(List<String> titles, int picId, String type) {
			this.titles = titles;
			this.picId = picId;
			this.type = type;
		}

	}
}
