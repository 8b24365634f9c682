/*
 * Wallpaper detail screen with three tabs (details, comments, share) in a ViewPager. onCreate
 * takes the wallpaper id from saved state or the intent, builds the adapter and indicators, and
 * wires the title-bar buttons. setWallPaper stores the loaded wallpaper, starts a UserDataLoader
 * on the app manager, and rewrites the comment and share tab titles with counts. The loader's
 * ownerId later decides what a tap on the user face opens. finish and release unregister the
 * screen, cancel the loader and drop references; onSaveInstanceState keeps the id and the current
 * tab.
 */
package co.jaldera.showshow.wallpaper.detail;

import android.app.Activity;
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
import co.jaldera.showshow.global.ActNameResolver;
import co.jaldera.showshow.item.backpack.ActPack;
import co.jaldera.showshow.spinner.ActSpinner;
import co.jaldera.showshow.userSystem.ActUserSystemLogin;
import co.jaldera.showshow.userSystem.loader.UserDataListener;
import co.jaldera.showshow.userSystem.loader.UserDataLoader;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.userzone.ActUserZone;
import co.jaldera.showshow.utilTools.pageIndicator.UnderlinePageIndicatorEx;
import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.wallpaper.detail.adapter.DetailPagerAdapter;
import co.jaldera.showshow.wallpaper.detail.fragment.DetailCommentFragment;
import co.jaldera.showshow.wallpaper.detail.model.WallPaperInfo;
import co.jaldera.showshow.wallpaper.detail.model.WallPaperShareInfo;
import co.jaldera.showshow.wallpaper.download.DownloadListener;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class ActWallPaperDetail extends BaseActivity
		implements View.OnClickListener,
		UserDataListener,
		DownloadListener
{
	private DetailPagerAdapter pagerAdapter;
	private TabPageIndicator tabIndicator;

	private WallPaperInfo wallpaper;
	private UserDataLoader shareTask;
	boolean loaded = false;

	/**
	 * The id travels as a long extra and is narrowed to int in onCreate.
	 */
	public static void start(Activity activity, long wid)
	{
		Intent intent = new Intent();
		intent.setClass(activity, ActWallPaperDetail.class);
		intent.putExtra("wallpaperid", wid);
		activity.startActivity(intent);
		activity.overridePendingTransition(2130968621, 2130968622);
	}

	@Override
	public final void onCommentsChanged()
	{
	}

	public final void setWallPaper(WallPaperInfo wallpaperinfo)
	{
		// A null wallpaper is ignored; otherwise no extra comments are added to the server count.
		if (wallpaperinfo != null) setWallPaper(wallpaperinfo, 0);
	}

	public final void setWallPaper(WallPaperInfo wallpaper, int commentsCount)
	{

		if (wallpaper != null)
		{
			wallpaperIdStr = wallpaper.getIdString();
			// Every call starts a new loader and replaces shareTask, whose ownerId the user_face
			// click compares with the logged-in user.
			shareTask = new UserDataLoader(wallpaperIdStr, this, this);
			MyApplication.appManager.execute(shareTask);

			this.wallpaper = wallpaper;
			// Titles are rewritten only once onCreate has built the adapter.
			if (pagerAdapter != null)
			{
				int cc = wallpaper.getCommentCount();
				int dc = wallpaper.getShareCount();

				String commentTitle = "评论";
				// A server count of 0 keeps the plain title even when commentsCount is positive.
				// Example: cc 5 with commentsCount 2 gives "评论(7)", while cc 12000 shows the
				// capped "评论(9999)".
				if (cc != 0)
				{
					int finalCommentCount = cc + commentsCount;
					if (finalCommentCount != 0)
					{
						commentTitle = cc > 9999 ? "评论(9999)" : "评论(" + finalCommentCount + ")";
					}
				}
				String downloadTitle = "分享";
				// Example: dc 3 gives "分享(3)", dc 10000 gives "分享(9999)", and dc 0 leaves the bare
				// title.
				if (dc != 0)
				{
					downloadTitle = dc > 9999 ? "分享(9999)" : "分享(" + dc + ")";
				}

				List<String> tabTitles = new ArrayList<String>();
				// The order must match the tabs built in onCreate: details, comments, share.
				tabTitles.add("详情");
				tabTitles.add(commentTitle);
				tabTitles.add(downloadTitle);

				// release nulls both references, so after release nothing on the tab bar is
				// updated.
				if (pagerAdapter != null && tabIndicator != null)
				{
					pagerAdapter.setTitles(tabTitles);
					pagerAdapter.notifyDataSetChanged();
					tabIndicator.a();
				}
			}
		}
	}

	@Override
	public final void onUserDataLoaded()
	{

	}

	@Override
	public final void onUserDataFailed()
	{

	}

	public final void refreshComments()
	{
		// Only a stored id of exactly 0 skips the refresh; a missing extra gives -1, which still
		// goes ahead.
		if (picId != 0)
		{
			// 拿詳情页面Fragment
			List<Fragment> fs = getSupportFragmentManager().getFragments();
			// Only the first fragment the manager reports is checked, and it is refreshed only if
			// it is a DetailCommentFragment.
			if (fs != null && !fs.isEmpty())
			{
				// 將其刷新
				Fragment f = fs.get(0);
				if (f != null && f instanceof DetailCommentFragment)
				{
					((DetailCommentFragment) f).refresh();
				}
			}
		}
	}

	public final WallPaperInfo getWallPaper()
	{
		return wallpaper;
	}

	public final WallPaperShareInfo getShareInfo()
	{
		// Stays null until setWallPaper has stored a wallpaper, so callers must handle a null
		// result.
		WallPaperShareInfo shareInfo = null;
		if (wallpaper != null)
		{
			this.wallpaper.getIdString();
			String name = wallpaper.getName();
			int type = wallpaper.getType();
			String pid = wallpaper.getPid();
			int wtype = wallpaper.getWallpaperType();
			shareInfo = new WallPaperShareInfo(name, type, pid, wtype);
		}
		return shareInfo;
	}

	private Handler handler = null;

	/*
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish()
	{
		// Besides closing, finish unregisters from appManager, clears the handler's pending
		// callbacks and cancels the current loader, so none of them outlive the screen.
		super.finish();
		MyApplication.appManager.removeActivity(this);

		if (handler != null)
		{
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

		System.gc();
		overridePendingTransition(2130968620, 2130968623);

		if (shareTask != null) shareTask.cancel();
	}

	@Override
	public String getActName()
	{
		return ActNameResolver.getInstance().getName(this);
	}

	@Override
	public void goBack(boolean animated)
	{
		// finish has already set the closing transition; this call replaces it with the animated
		// pair or with none.
		finish();
		if (animated) overridePendingTransition(2130968620, 2130968623);
		else overridePendingTransition(0, 0);
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{

		case R.id.tvBack:
			finish();
			overridePendingTransition(2130968620, 2130968623);
			break;
		case R.id.itTitleRight:
			ActSpinner.start(this);
			break;
		case R.id.user_zone:
			ActUserZone.start(this);
			break;
		case R.id.user_face:
			LDUserInfo userInfo = LDUserInfo.getInstance();
			// Login is required when there is no logged-in user or no loader yet. Otherwise the
			// backpack opens as "me" when the user's id equals the loader's ownerId, and as
			// "other" when it does not.
			if (userInfo == null || !userInfo.isLogin() || shareTask == null) ActUserSystemLogin.launch(this);
			else
			{
				if (userInfo.getUserId().equals(shareTask.ownerId)) ActPack.start(this, "me");
				else ActPack.start(this, "other");
			}
			break;
		default:
			break;
		}
	}

	/*
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(2130903145);
		// Registered with appManager here; both finish and release remove it.
		MyApplication.appManager.addActivity(this);
		handler = new Handler();

		// 准备图片 ID
		if (savedInstanceState != null)
		{
			// A recreated activity takes the id from the saved bundle, a new one from the long
			// extra narrowed to int, which is -1 when the extra is absent.
			picId = savedInstanceState.getInt("picId");
		}
		else
		{
			picId = (int) getIntent().getLongExtra("wallpaperid", -1L);
		}

		final int wallPaperId = picId;

		// 标签页
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		this.pager = pager;

		List<String> tabTitles = new ArrayList<String>(3);
		tabTitles.add("详情");
		tabTitles.add("评论");
		tabTitles.add("分享");

		pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
		// The adapter gets the id only here, and the tab titles start without counts until
		// setWallPaper runs.
		pagerAdapter.setData(tabTitles, wallPaperId);
		pager.setAdapter(pagerAdapter);

		// 分页按钮
		TabPageIndicator tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		// The pager already has its adapter, which UnderlinePageIndicatorEx requires before
		// binding.
		tabIndicator.setViewPager(pager);
		this.tabIndicator = tabIndicator;

		// 下划线
		UnderlinePageIndicatorEx underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.lineIndicator);
		underlineIndicator.setViewPager(pager);
		underlineIndicator.setFades(false);
		// The tab indicator forwards page changes so the underline follows the selected tab.
		tabIndicator.setOnPageChangeListener(underlineIndicator);

		// 返回按钮
		View backView = findViewById(R.id.tvBack);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		// prepare title
		TextView titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("预览");
		titleView.setTextColor(Color.parseColor("#ffffff"));

		// 选项按钮
		ImageView spinnerView = (ImageView) findViewById(R.id.itTitleRight);
		spinnerView.setOnClickListener(this);
		spinnerView.setVisibility(View.VISIBLE);

		View userZoneView = findViewById(R.id.user_zone);
		userZoneView.setOnClickListener(this);
		userZoneView.setVisibility(View.VISIBLE);
		View face = findViewById(R.id.user_face);
		face.setOnClickListener(this);

		System.gc();

		// 阅读恢复时的标签页
		if (savedInstanceState != null)
		{
			// The saved tab index is applied after the adapter is set, so it refers to an existing
			// page.
			pager.setCurrentItem(savedInstanceState.getInt("currentItem"));
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed here with the closing transition; returning true stops the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(2130968620, 2130968623);
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, so picId, the id string and a new
		// loader all follow the new id.
		setIntent(intent);

		long wid = getIntent().getLongExtra("wallpaperid", -1L);
		picId = (int) wid;
		wallpaperIdStr = String.valueOf(wid);
		shareTask = new UserDataLoader(wallpaperIdStr, this, this);
		MyApplication.appManager.execute(shareTask);
	}

	private String wallpaperIdStr;

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		// Paired with MobclickAgent.onResume so the analytics session covers only the time this
		// screen is in the foreground.
		MobclickAgent.onPause(this);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// 要查看的壁纸 ID
	private int picId;

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Both values are read back in onCreate when the activity is recreated.
		super.onSaveInstanceState(outState);
		outState.putInt("picId", picId);
		outState.putInt("currentItem", pager.getCurrentItem());
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		System.gc();
	}

	@Override
	protected void release()
	{
		// Any exception during cleanup is swallowed, so super.release always runs.
		try
		{

			MyApplication.appManager.removeActivity(this);

			// The pager's adapter is detached, the loader cancelled, and then the remaining
			// references are nulled.
			if (pager != null)
			{
				pager.setAdapter(null);
				pager = null;
			}
			if (shareTask != null)
			{
				shareTask.cancel();
				shareTask = null;
			}

			handler = null;
			pagerAdapter = null;
			tabIndicator = null;
		}
		catch (Exception e)
		{

		}

		super.release();
	}

	private ViewPager pager;

}
