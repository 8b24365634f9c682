/*
 * Shows one wallpaper's detail screen as a three-tab ViewPager (detail, comments, share), with a
 * tab indicator and an underline indicator that move together, and a title bar whose buttons close
 * the screen, open a popup menu, open a user zone or open a pack screen. The wallpaper id comes
 * from the saved state or the launch intent. Once a bean arrives through setWallpaperBean, the
 * activity keeps it, builds an observer from the bean's q() value, passes that observer to
 * MyApplication.b_3.a, and retitles the tabs with counts. finish and release call
 * MyApplication.b_3.b(this) and set the observer's w to c_2.a, and reloadData asks the first
 * fragment to fetch again.
 */
package co.jaldera.showshow.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.c.aa;
import co.jaldera.showshow.j.a_2;
import co.jaldera.showshow.j.c_2;
import co.jaldera.showshow.model.j.b.b;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.userzone.ActUserZone;
import co.jaldera.showshow.util.pageIndicator.UnderlinePageIndicatorEx;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ActWallPaperDetail extends BaseActivity implements
		View.OnClickListener, c_2 {
	/**
	 * Boolean intent extra read by getIsShowSetUnlocker, which gives false when the extra is
	 * absent.
	 */
	public static final String EXTRA_SHOWUNLOCKER = "showUnlocker";
	/**
	 * onCreate reads this key as a long extra into paperId, while onNewIntent reads it as a String
	 * extra into userid.
	 */
	public static final String EXTRA_ID = "wallpaperid";

	boolean sharelimit = false;
	private aa myPagerAdapter;
	private int paperId;
	UnderlinePageIndicatorEx mUnderlinePageIndicator;
	// 更新数据所用
	private b dBean;
	/**
	 * Replaced with a new instance on every onNewIntent and setWallpaperBean call, and cleared to
	 * c_2.a through its w field when the screen closes.
	 */
	private co.jaldera.showshow.j.a_2 observer;
	private String userid;

	private ViewPager viewPager;
	private TabPageIndicator mTabPageIndicator;

	public static final String IS_UNLOCKER = "isUnlocker";

	// 主线程消息队列操作
	private Handler handler = null;

	/**
	 * Calls super.finish first, then drops queued handler work so nothing posted earlier runs
	 * against a closing activity, then plays the bottom-to-top exit animation.
	 */
	@Override
	public void finish() {
		super.finish();
		MyApplication.b_3.b(this);
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		System.gc();
		overridePendingTransition(R.anim.anim_entry_bottom, R.anim.anim_exit_top);

		if(observer != null){
			observer.w = c_2.a;
		}
	}

	/**
	 * Builds the author summary from the bean's l() nickname, i() grade, r() small photo and s()
	 * vip flag, and returns null when no bean has been set.
	 */
	public co.jaldera.showshow.model.j.b.a_2 getAuthorSimpleBean() {
		co.jaldera.showshow.model.j.b.a_2 author = null;
		if (dBean != null) {
			dBean.q();
			String authorNickName = dBean.l();
			int authorGrade = dBean.i();
			String pathSmallPhoto = dBean.r();
			int isvip = dBean.s();
			author = new co.jaldera.showshow.model.j.b.a_2(authorNickName,
					authorGrade, pathSmallPhoto, isvip);
		}
		return author;
	}

	public b getBean() {
		return dBean;
	}

	/**
	 * 是否显示设为锁屏按钮
	 */
	public boolean getIsShowSetUnlocker() {

		return getIntent().getBooleanExtra(EXTRA_SHOWUNLOCKER, false);
	}

	public View getLoadingView() {
		return findViewById(R.id.include_loadingView);

	}

	/**
	 * With anim true the screen slides out with the bottom and top animations, and with false the
	 * transition is disabled by passing 0, 0.
	 */
	@Override
	public void goBack(boolean anim) {
		this.finish();
		if (anim)
			overridePendingTransition(R.anim.anim_entry_bottom,
					R.anim.anim_exit_top);
		else
			overridePendingTransition(0, 0);
	}

	private void gotoShare() {
	}

	/**
	 * A user from LDUserInfo.b() whose v() is true, with an observer present, opens the pack
	 * screen as "me" when f() equals observer.a and as "other" otherwise. Any other case,
	 * including a null user, goes to login platform selection.
	 */
	private void go2Goods() {
		LDUserInfo userinfo = LDUserInfo.b();
		if (userinfo != null && userinfo.v() && observer != null) {
			String uid = userinfo.f();
			if (uid.equals(observer.a)) {
				ActPack.show(this, "me");
			} else {
				ActPack.show(this, "other");
			}
		} else {
			ActLoginPlatformSelection.show(this, false);
		}
	}

	/**
	 * Tapping anywhere on the title view closes the screen with the same animation as the back
	 * key.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_title:
			this.finish();
			overridePendingTransition(R.anim.anim_entry_bottom,
					R.anim.anim_exit_top);
			break;
		case R.id.title_btn_go2goods:
			go2Goods();
			break;
		case R.id.title_btn_go2zone:
			go2Zone();
			break;
		case R.id.include_title_btn_right_3:
			ActPopupMenu.show(this);
			break;
		}

	}

	private void go2Zone() {
		ActUserZone.show(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_pager_simple_layout);
		MyApplication.b_3.a(this);
		handler = new Handler();
		// A restored "picId" takes precedence over the intent, and a missing EXTRA_ID long extra
		// gives -1.
		if (savedInstanceState != null) {
			paperId = savedInstanceState.getInt("picId");
		} else {
			paperId = (int) getIntent().getLongExtra(EXTRA_ID, -1);
		}
		initCommResource(paperId);
		initTitleBar();
		System.gc();
		// Restoring the tab must come after initCommResource, because that is where viewPager is
		// found and given its adapter.
		if (savedInstanceState != null) {
			viewPager.setCurrentItem(savedInstanceState.getInt("currentItem"));
		}

	}

	@Override
	public void onFinishFetchUserInfo() {

	}

	/**
	 * Back finishes with the slide animation and consumes the event; every other key goes to the
	 * superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean fParentResult = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			overridePendingTransition(R.anim.anim_entry_bottom,
					R.anim.anim_exit_top);
			fParentResult = true;
			break;

		default:
			fParentResult = super.onKeyDown(keyCode, event);
			break;
		}
		return fParentResult;

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed so that getIntent on the next line returns the new extras instead of
		// the launch intent.
		setIntent(intent);
		userid = this.getIntent().getExtras().getString(EXTRA_ID);

		observer = new a_2(userid,this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Stores the id and the visible tab under the keys that onCreate reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("picId", paperId);
		outState.putInt("currentItem", viewPager.getCurrentItem());
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	}

	/**
	 * 初始化公共资源
	 */
	private void initCommResource(int index) {
		// The tabs start with three fixed titles; aa.a receives those titles and the wallpaper id,
		// and setWallpaperBean replaces the titles later.
		viewPager = (ViewPager) super.findViewById(R.id.view_pager);
		List<String> list = new ArrayList<String>(3);
		list.add("详情");
		list.add("评论");
		list.add("分享");
		myPagerAdapter = new aa(getSupportFragmentManager());
		myPagerAdapter.a(list, index);
		viewPager.setAdapter(myPagerAdapter);
		mTabPageIndicator = (TabPageIndicator) findViewById(R.id.mTabPageIndicator);
		mTabPageIndicator.setViewPager(viewPager);
		// 下划线
		mUnderlinePageIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.mUnderlinePageIndicator);
		mUnderlinePageIndicator.setViewPager(viewPager);
		mUnderlinePageIndicator.setFades(false);
		// The underline indicator is driven by forwarding each callback from the tab indicator's
		// listener, so both indicators stay on the same page.
		mTabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				mUnderlinePageIndicator.onPageScrollStateChanged(state);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mUnderlinePageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				mUnderlinePageIndicator.onPageSelected(position);
				show(position);
			}

			// 统计各页面的访问
			public void show(int position) {
				switch (position) {
				case 0:
					MobclickAgent.onEvent(ActWallPaperDetail.this,
							"click_frame_wallpaper_detailmain");
					break;
				case 1:
					MobclickAgent.onEvent(ActWallPaperDetail.this,
							"click_frame_wallpaper_comment");
					break;
				case 2:
					MobclickAgent.onEvent(ActWallPaperDetail.this,
							"click_frame_wallpaper_share");
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// Unlike the other two right buttons, the go2goods button only gets a listener; its
		// visibility is left as the layout sets it.
		final View v = findViewById(R.id.include_title);
		v.setVisibility(View.VISIBLE);
		v.setOnClickListener(this);
		TextView leftButton = (TextView) super
				.findViewById(R.id.include_title_tv_cancle);
		leftButton.setText("预览");
		leftButton.setTextColor(Color.parseColor("#ffffff"));

		ImageView rightButton = (ImageView) super
				.findViewById(R.id.include_title_btn_right_3);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);

		View rightButton1 = findViewById(R.id.title_btn_go2zone);
		rightButton1.setOnClickListener(this);
		rightButton1.setVisibility(View.VISIBLE);

		View rightButton4 = findViewById(R.id.title_btn_go2goods);
		rightButton4.setOnClickListener(this);
	}

	@Override
	protected void release() {
		// Exceptions are swallowed so that super.release always runs. Detaching the adapter lets
		// the pager drop its fragments before the fields are cleared.
		try {
			MyApplication.b_3.b(this);
			if (viewPager != null) {
				viewPager.setAdapter(null);
				viewPager = null;
			}
			if (observer != null) {
				observer.w = c_2.a;
				observer = null;
			}
			handler = null;
			myPagerAdapter = null;
			mTabPageIndicator = null;
		} catch (Exception e) {
		}
		super.release();
	}

	/**
	 * 刷新数据
	 */
	public void reloadData() {
		// A paperId of 0 skips the refresh, while -1 from a missing extra does not. Only the first
		// fragment in the manager is checked, and it refetches only if it is a
		// FragWallpaperDetailMain.
		if (paperId != 0) {
			List<Fragment> list = getSupportFragmentManager()
					.getFragments();
			if (list != null && !list.isEmpty()) {
				Fragment fm = list.get(0);
				if (null != fm) {
					if (fm instanceof FragWallpaperDetailMain) {
						((FragWallpaperDetailMain) fm).startFetchData();
					}
				}
			}
		}
	}

	/**
	 * Delegates with a comment count of 0, so the comments tab shows only the bean's a() count.
	 */
	public void setWallpaperBean(b bean) {
		if (bean != null) {
			setWallpaperBean(bean, 0);
		}
	}

	/**
	 * Example for the comments tab: a()=120 with commentCount 5 gives "评论(125)", a()=12000 gives
	 * "评论(9999)", and a()=0 gives a plain "评论" whatever commentCount is. The 9999 cap tests a()
	 * alone, so a()=9998 with 5 gives "评论(10003)". The share tab uses b() with the same cap and
	 * shows "分享" alone when b() is 0.
	 */
	public void setWallpaperBean(b bean, int commentCount) {
		if (bean != null) {
			userid = bean.q();
			observer = new a_2(userid, this);
			MyApplication.b_3.a(observer);
			dBean = bean;
			if (null != myPagerAdapter) {
				int yixiu = dBean.a();
				int zhuanfa = dBean.b();
				String pinglun = "评论";
				if (yixiu != 0 && (yixiu + commentCount) != 0) {
					if (yixiu > 9999) {
						pinglun = "评论" + "(9999)";
					} else {
						pinglun = "评论" + "(" + (yixiu + commentCount) + ")";
					}
				}
				String pix = "分享";
				if (zhuanfa != 0) {
					if (zhuanfa > 9999) {
						pix = "分享" + "(9999)";
					} else {
						pix = "分享" + "(" + zhuanfa + ")";
					}
				}
				List<String> list = new ArrayList<String>();
				list.add("详情");
				list.add(pinglun);
				list.add(pix);
				// The adapter's title list is replaced and the data change is notified before the
				// tab indicator's a() is called.
				if (null != myPagerAdapter && null != mTabPageIndicator) {
					myPagerAdapter.a(list);
					myPagerAdapter.notifyDataSetChanged();
					mTabPageIndicator.a();
				}
			}
		}
	}

	@Override
	public void startFetchDate() {

	}

	@Override
	public void successFetchDate() {

	}
}
