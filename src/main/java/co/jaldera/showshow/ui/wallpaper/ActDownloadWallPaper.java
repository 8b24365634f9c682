/*
 * Hosts the wallpaper section: a tabbed pager of wallpaper lists with a search button and a
 * navigation bar, under the base bottom-bar activity. onViewCreated sets the title, then builds
 * the pager, tabs and listeners. While the first-play flag is set, it then fetches a channel
 * reward whose result may raise a prompt dialog. The launching intent can carry a page choice that
 * is copied to the application object. Each tab switch notifies the selected fragment and logs an
 * analytics event.
 */
package co.jaldera.showshow.ui.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.TextTabAdapter;
import co.jaldera.showshow.adapter.WallpaperPagerAdapter;
import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.global.SplashSettings;
import co.jaldera.showshow.model.reward.RewardInfo;
import co.jaldera.showshow.social.ChannelRewardListener;
import co.jaldera.showshow.social.FetchChannelRewardTask;
import co.jaldera.showshow.ui.base.BottombarSlideActivity;
import co.jaldera.showshow.ui.base.BottombarSlideActivity.ActType;
import co.jaldera.showshow.ui.base.SelectableFragment;
import co.jaldera.showshow.ui.wallpaper.search.ActSearchIndex;
import co.jaldera.showshow.view.LDViewPagerNavigationBar;
import co.jaldera.showshow.view.LoginPromptDialog;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class ActDownloadWallPaper extends BottombarSlideActivity implements
		View.OnClickListener, ChannelRewardListener {

	private View _searchBtn;
	ViewPager mPager;
	/**
	 * Assigned at the end of initComponents; fetchChannelReward reads it, so initComponents must
	 * run first.
	 */
	SplashSettings _prefHelper;
	public static final String EXTRA_SORTTYPE = "sorttype";
	public static final String EXTRA_SWITCH_TO_RANK = "switch_rank";
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_download_wallpaper;
	}

	@Override
	protected void release() {
		super.release();
		try
		{
			if(mPager!=null)
			{
				mPager.setAdapter(null);
			}
		}catch(Exception e)
		{
			
		}	
	}

	/**
	 * Fixed to Essence regardless of the launch extras.
	 */
	public SortType getSortType() {
		return SortType.Essence;
	}

	@Override
	protected void onViewCreated() {
		super.onViewCreated();
		initTitlebar();
		initComponents();
		fetchChannelReward();
	}

	private void initTitlebar() {
		View titlebarView = findViewById(R.id.view_titlebar);
		TextView titleView = (TextView) titlebarView
				.findViewById(R.id.tv_titlebar_title);
		titleView.setText("\u58c1\u7eb8");
	}

	private void go2Search() {
		ActSearchIndex.show(this);
	}

	/**
	 * Defaults the page choice to day.
	 */
	public static void show(Activity activity, boolean finishCurrent) {
		show(activity, SwitchViewPageByType.day, finishCurrent);
	}

	/**
	 * Page choice carried in the launch intent; getType maps day to 0 and Lastest to 10.
	 */
	public static enum SwitchViewPageByType {
		day {
			@Override
			public int getType() {
				return 0;
			}
		},
		Lastest {
			@Override
			public int getType() {
				return 10;
			}
		};

		public abstract int getType();
	}

	public static void show(Activity activity, SwitchViewPageByType type,
			boolean finishCurrent) {
		Intent intent = new Intent();
		intent.setClass(activity, ActDownloadWallPaper.class);
		// Enum constants are Serializable, so getSwitchRankType can cast the extra back. Unlike
		// ActUserZone, the caller is finished after the new screen starts, and no transition is
		// overridden.
		intent.putExtra(EXTRA_SWITCH_TO_RANK, type);
		activity.startActivity(intent);
		if (finishCurrent) {
			activity.finish();
		}
	}

	/**
	 * Returns null when the activity was started without this extra, that is, by any path other
	 * than these show methods.
	 */
	private SwitchViewPageByType getSwitchRankType() {
		Serializable type = getIntent().getSerializableExtra(EXTRA_SWITCH_TO_RANK);
		if (type != null) {
			return (SwitchViewPageByType) type;
		}
		return null;
	}

	private void initComponents() {
		_searchBtn = findViewById(R.id.wallpaper_search);
		_searchBtn.setOnClickListener(this);
		_searchBtn.setVisibility(View.VISIBLE);
		_searchBtn.setBackgroundResource(R.drawable.icon_search_wallpaper);
		
		mPager = (ViewPager) findViewById(R.id.viewpager);
		final WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(
				getSupportFragmentManager());
		adapter.setTitles(getResources().getStringArray(R.array.tab_titles));
		mPager.setAdapter(adapter);

		// The application-wide page type changes only for a present, non-Lastest choice. With
		// show's default of day it is set to day, while Lastest or a missing extra keeps the
		// previous value.
		if (getSwitchRankType() != null && getSwitchRankType() != SwitchViewPageByType.Lastest) {
			MyApplication.instance.setWallpaperPageType(getSwitchRankType());
		}
		
		// Keeps two pages on each side of the current one alive instead of the default one.
		mPager.setOffscreenPageLimit(2);

		LDViewPagerNavigationBar navigationBar = (LDViewPagerNavigationBar) findViewById(R.id.pager_navi);
		navigationBar.setDataSource(new TextTabAdapter(this, getResources()
				.getStringArray(R.array.tab_titles)));
		navigationBar.setViewPager(mPager);
		navigationBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Analytics event names indexed by tab position.
			private String[] StatisticEvents = {
					"click_frame_dabang",
					"click_frame_fenlei",
					"click_frame_paiming",
					"click_frame_zhuanji",
					"click_frame_zuixin",
			};
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Gets the fragment for this position from the adapter so it can be told it was
				// selected. Pages that are not a SelectableFragment are only logged.
				Fragment f = (Fragment) adapter.instantiateItem(mPager,
						position);
				if (f != null && f instanceof SelectableFragment) {
					((SelectableFragment) f).onFragmentSelected();
				}
				statisticPagerWithPosition(position);
			}

			private void statisticPagerWithPosition(int position) {
				// With five entries, position 4 logs the last event, and position 5 or higher logs
				// nothing.
				if (position < StatisticEvents.length) {
					MobclickAgent.onEvent(ActDownloadWallPaper.this, StatisticEvents[position]);
				}
			}
		});

		_prefHelper = SplashSettings.getInstance();
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first; only the search button is handled here.
		super.onClick(v);
		if (v == _searchBtn) {
			MobclickAgent.onEvent(ActDownloadWallPaper.this, "click_search");
			go2Search();
		}
	}

	private boolean needToResetData = false;

	@Override
	protected void onStart() {
		super.onStart();
		if (needToResetData) {
			needToResetData = false;

		}
	}
	
	private void fetchChannelReward() {
		// Runs only while the first-play flag is set; execute is the base class's task runner.
		if (_prefHelper.isFirstPlay()) {
			FetchChannelRewardTask t = new FetchChannelRewardTask();
			execute(t);
		}
	}

	@Override
	protected ActType getActType() {
		return ActType.WallPaper;
	}

	@Override
	public void onStartFetchChannelReward() {
	}

	@Override
	public void onFinishFetchChannelReward(RewardInfo info) {
		// Needs both a non-empty title and at least one reward. A title with an empty reward list
		// shows nothing and leaves the first-play flag set, so the fetch runs again on a later
		// launch.
		boolean show = !TextUtils.isEmpty(info.title)
				&& !info.rewards.isEmpty();
		if (show) {
			showChannelDialog(info);
		}	
	}
	
	private void showChannelDialog(final RewardInfo info) {
		post(new Runnable() {
			@Override
			public void run() {
				LoginPromptDialog d = new LoginPromptDialog(
						ActDownloadWallPaper.this, info.rewards, info.title);
				d.show();
				// The flag is cleared only after the dialog is shown, so a successful prompt
				// appears once.
				_prefHelper.setFirstPlay(false);
			}
		});
	}
}
