/*
 * Hosts a two-tab pager of bid lists labelled "下期打榜" and "本期打榜". onViewCreated runs initData
 * before initComponents because the pager adapter is handed mTitleList. The bid type from the
 * intent selects the TabPagerAdapter's type. A RESULT_OK result carrying ActMyBidList.REQUEST_CODE
 * makes the fragment found under the pager's id refetch through TimeoutListener.onTimeout.
 */
package co.jaldera.showshow.ui.bid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.TabPagerAdapter;
import co.jaldera.showshow.adapter.TextTabAdapter;
import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.util.pageIndicator.TextHolder;
import co.jaldera.showshow.view.LDViewPagerNavigationBar;
import co.jaldera.showshow.view.MessageCountActivity;
import co.jaldera.showshow.view.TimeoutListener;

import java.util.ArrayList;
import java.util.List;

public class ActNextBidList extends MessageCountActivity {

	public static final String EXTRA_BID_TYPE = "bid_type";

	public static final int TYPE_UNLOCKER = 2;

	public static final int TYPE_WALLPAPER = 1;

	private View _backBtn;

	/**
	 * Fallback for a missing EXTRA_BID_TYPE. It equals TYPE_WALLPAPER, so an intent without the
	 * extra opens the wallpaper lists.
	 */
	private static final int TYPE_DEFAULT = 1;

	private List mTitleList;
	
	/**
	 * Fixed sort type that fragments can read through getSortType.
	 */
	private final SortType CurrentSortType=SortType.NextBid;

	private void initComponents() {

		_backBtn = findViewById(R.id.back_btn);
		_backBtn.setVisibility(View.VISIBLE);
		_backBtn.setOnClickListener(this);

		ViewPager viewPager = (ViewPager) this.findViewById(R.id.tab_viewPage);

		// Only the value 1 gives wallpaper; any other value becomes unlocker. For example, 5 maps
		// to 2, and a missing extra defaults to 1, so it maps to wallpaper.
		int type = getIntent().getIntExtra(EXTRA_BID_TYPE, TYPE_DEFAULT) == TYPE_WALLPAPER ? TYPE_WALLPAPER
				: TYPE_UNLOCKER;
		TabPagerAdapter adapter = new TabPagerAdapter(
				getSupportFragmentManager(), type);
		adapter.setTitles(mTitleList);
		viewPager.setAdapter(adapter);

		LDViewPagerNavigationBar bar = (LDViewPagerNavigationBar) findViewById(R.id.viewpager_navigation_bar);
		// The navigation bar gets the same two labels, in the same order, as the titles built in
		// initData.
		TextTabAdapter delegate=new TextTabAdapter(this, new String[]{"下期打榜","本期打榜"});
		bar.setDataSource(delegate);
		bar.setViewPager(viewPager);

	}

	/**
	 * Builds one TextHolder per tab label for the pager adapter. It must run before initComponents
	 * reads mTitleList.
	 */
	private void initData() {
		String[] titleName ={"下期打榜","本期打榜"};
		mTitleList = new ArrayList();
		for (String title : titleName) {
			TextHolder textHolder = new TextHolder(title);
			mTitleList.add(textHolder);

		}

	}

	public SortType getSortType(){
		return CurrentSortType;
	}
	
	/**
	 * Only a fragment registered under the pager's container id that implements TimeoutListener is
	 * told to refetch; in any other case nothing happens.
	 */
	private void notifyRefetchData() {
		Fragment fragment = this.getSupportFragmentManager().findFragmentById(
				R.id.tab_viewPage);
		if (fragment != null && fragment instanceof TimeoutListener) {
			((TimeoutListener) fragment).onTimeout();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == ActMyBidList.REQUEST_CODE) {
			notifyRefetchData();
		}
	}

	public static void show(Activity fromActivity, boolean createNewTask,
			int type) {
		Intent i = new Intent();
		i.setClass(fromActivity, ActNextBidList.class);
		i.putExtra(EXTRA_BID_TYPE, type);
		// Unlike ActMyBidList.show, this starts the screen without a request code, so no result
		// comes back to the caller.
		fromActivity.startActivity(i);
		if (createNewTask) {
			fromActivity.finish();
		}
		fromActivity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	@Override
	public void onClick(View v) {
		if (v == _backBtn) {
			goBack(true);
		}
	}

	@Override
	protected void onStartCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.act_nxt_bid_list);
	}

	@Override
	protected void onViewCreated() {
		super.onViewCreated();
		initData();
		initComponents();
	}
}
