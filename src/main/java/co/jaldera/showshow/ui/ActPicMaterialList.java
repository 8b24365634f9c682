/*
 * Shows material pages in a ViewPager with four text tabs, under a title bar with add, user-zone
 * and back buttons. onCreate wires the title bar first. initData then builds the tab titles, which
 * initComplonents needs before it hands them to the pager adapter and the navigation bar. The add
 * button opens the user's local wallpapers when logged in and the login picker otherwise, and
 * finish detaches the pager adapter.
 */
package co.jaldera.showshow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.MaterialPagerAdapter;
import co.jaldera.showshow.adapter.TextTabAdapter;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.userzone.ActUserZone;
import co.jaldera.showshow.util.pageIndicator.TextHolder;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.LDViewPagerNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class ActPicMaterialList extends BaseActivity implements
		OnClickListener {

	private ViewPager mPager;

	private List<TextHolder> mTitleList;

	private ImageView _local;
	private ImageView _space;
	private ImageView _backBtn;

	/**
	 * 当前页面类别
	 */
	public static materialType CurrentSortType = materialType.Animation;

	/**
	 * The declaration order does not follow the getType codes, so ordinal() can't stand in for
	 * them: Game has ordinal 1 but type 3, and Unknown shares type 1 with Animation.
	 */
	public static enum materialType {
		Animation {
			@Override
			public int getType() {
				return 1;
			}
		},
		Game {
			@Override
			public int getType() {
				return 3;
			}
		},
		Font {
			@Override
			public int getType() {
				return 4;
			}
		},
		Visual {
			@Override
			public int getType() {
				return 2;
			}
		},
		Unknown {
			@Override
			public int getType() {
				return 1;
			}
		};
		public abstract int getType();
	}

	private void go2Local() {
		LDUserInfo info = LDUserInfo.getCurrentUser();
		// With no current user object nothing happens; a user object that is not logged in is sent
		// to login.
		if (info != null) {
			if (info.isLogin()) {
				Intent intent = new Intent();
				intent.setClass(this, ActLocalWallPaper.class);
				intent.putExtra("isMySource", true);
				startActivity(intent);
				overridePendingTransition(R.anim.push_from_right_in,
						R.anim.push_no_animation);
			} else {
				ActLoginPlatformSelection.show(this, false);
			}
		}
	}

	private void initComplonents() {
		mPager = (ViewPager) findViewById(R.id.vp);
		MaterialPagerAdapter mTabPagerAdapter = new MaterialPagerAdapter(getSupportFragmentManager());
		mTabPagerAdapter.setTabs(mTitleList);
		mPager.setAdapter(mTabPagerAdapter);

		LDViewPagerNavigationBar bar = (LDViewPagerNavigationBar) findViewById(R.id.ldvpnavbar);
		// These labels are a separate array from initData's titles. The two must keep the same
		// order and count, or the tabs and pages will not match.
		bar.setDataSource(new TextTabAdapter(this, new String[]{"动漫","游戏","文字","二次元"}));
		bar.setViewPager(mPager);
	}

	private void initData() {
		String[] titles = new String[] { "动漫", "游戏", "文字", "二次元" };
		mTitleList = new ArrayList<TextHolder>();
		for (String title : titles) {
			TextHolder textHolder = new TextHolder(title);
			mTitleList.add(textHolder);
		}
	}

	private void initTitleBar() {
		_local = (ImageView) findViewById(R.id.title_right_local);
		_local.setImageResource(R.drawable.add_icon);
		_local.setVisibility(View.VISIBLE);
		_local.setOnClickListener(this);

		_space = (ImageView) findViewById(R.id.title_most_left);
		_space.setImageResource(R.drawable.user_icon);
		_space.setVisibility(View.VISIBLE);
		_space.setOnClickListener(this);

		_backBtn = (ImageView) findViewById(R.id.title_more_ib);
		_backBtn.setVisibility(View.VISIBLE);
		_backBtn.setOnClickListener(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish and assumes onCreate has already set mPager.
		mPager.setAdapter(null);
	}

	@Override
	public void onClick(View v) {
		if (v == _local) {
			go2Local();
		} else if (v == _space) {
			ActUserZone.show(this);
		} else if (v == _backBtn) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lock_screen_material_list1);
		initTitleBar();
		initData();
		initComplonents();

	}

	public static void show(Activity activity, boolean finish) {
		Intent intent = new Intent();
		intent.setClass(activity, ActPicMaterialList.class);
		activity.startActivity(intent);
		// Passing true replaces the caller instead of stacking the list on top of it.
		if (finish) {
			activity.finish();
		}
		activity.overridePendingTransition(R.anim.push_from_right_in,
				R.anim.push_no_animation);
	}

}
