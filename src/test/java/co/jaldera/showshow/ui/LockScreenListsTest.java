package co.jaldera.showshow.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.testsupport.MainThread;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.new_lockdetail.ui.ActLockDetailNew;
import co.jaldera.showshow.util.usersystem.UserPreferences;
import co.jaldera.showshow.wxapi.WXEntryActivity;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenListsTest {

	/** Before the application starts: its first requests resolve the app's hosts to the server. */
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void fresh() {
		login();
	}

	/** Fresh seed data on the stand-in server, the seed user 10001 logged in with its stored session. */
	public static void login() {
		TestServer.reset();
		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().clear().putString("uuid", "10001")
				.putString("ssid", "0f1e2d3c4b5a69788796a5b4c3d2e1f0").putInt("coin", 200).commit();
		UserPreferences.getInstance().setUuid("10001");
		UserPreferences.getInstance().setSsid("0f1e2d3c4b5a69788796a5b4c3d2e1f0");
		UserPreferences.getInstance().setLoggedIn(true);
	}

	/** Hands intent to each receiver of package receiver that the manifest declares for it, as the system does. */
	public static void deliver(Intent intent) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			if (r.activityInfo.name.startsWith("co.jaldera.showshow.receiver.")) ((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, intent);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until done holds (requests come back on it), at most 15 s. */
	public static void settle(Callable<Boolean> done) throws Exception {
		MainThread.settle(done, 15000);
	}

	@Test
	public void lockScreenChartListsTheLocksAndOpensTheDetail() throws Exception {
		ActDownloadUnlocker main = Robolectric.buildActivity(ActDownloadUnlocker.class).setup().get();
		main.findViewById(R.id.titlebutton_right).performClick();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.container_pager)).getCurrentItem());
		shadowOf(Looper.getMainLooper()).idle();
		final GridView[] grid = new GridView[1];
		settle(() -> {
			View page = ((ViewPager) main.findViewById(R.id.container_pager)).getChildAt(1);
			grid[0] = page == null ? null : (GridView) page.findViewById(R.id.gridview);
			return grid[0] != null && grid[0].getAdapter() != null;
		});
		assertEquals(3, grid[0].getAdapter().getCount());
		grid[0].performItemClick(null, 0, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ActLockDetailNew.class.getName(), detail.getComponent().getClassName());
		assertEquals(1L, detail.getLongExtra("EXTRA_picId", -1));
		assertEquals("unlocker_type_bid", detail.getStringExtra("EXTRA_picType"));
	}

	@Test
	public void myLockScreensListTheOnesIHoldAndShareOne() throws Exception {
		ActLocalUnlocker mine = Robolectric.buildActivity(ActLocalUnlocker.class).setup().get();
		View item = heldGrid(mine).getChildAt(0);
		assertEquals("九宫格", ((TextView) item.findViewById(R.id.grid_local_item_txt)).getText().toString());
		item.findViewById(R.id.grid_share).performClick();
		final Intent[] share = new Intent[1];
		settle(() -> share[0] != null || (share[0] = shadowOf(mine).getNextStartedActivity()) != null);
		assertEquals(WXEntryActivity.class.getName(), share[0].getComponent().getClassName());
		assertEquals("九宫格", share[0].getStringExtra("title"));
	}

	/** My lock screens' grid, once it shows the one that the seed's user holds. */
	private static GridView heldGrid(ActLocalUnlocker mine) throws Exception {
		final ViewPager pages = (ViewPager) mine.findViewById(R.id.frag_diywallpaper);
		final GridView[] grid = new GridView[1];
		settle(() -> {
			grid[0] = (GridView) pages.getChildAt(0).findViewById(R.id.frag_local_wl_grid);
			return grid[0].getChildCount() == 1;
		});
		return grid[0];
	}

	/** My lock screens when I hold 25 (three pages of 12): their first tab once it shows the first page. */
	private static View firstOfThreePages() throws Exception {
		for (int id = 100; id < 124; id++) {
			java.util.Map<String, String> lock = new java.util.HashMap<>(TestServer.rows("locks").get(1));
			lock.put("id", String.valueOf(id));
			TestServer.rows("locks").add(lock);
		}
		final ViewPager pages = (ViewPager) Robolectric.buildActivity(ActLocalUnlocker.class).setup().get().findViewById(R.id.frag_diywallpaper);
		settle(() -> {
			GridView grid = (GridView) pages.getChildAt(0).findViewById(R.id.frag_local_wl_grid);
			return grid.getAdapter() != null && grid.getAdapter().getCount() == 12;
		});
		return pages.getChildAt(0);
	}

	/** The row before the last bound again (a relayout) while page 2 is on its way: page 3 still comes after it. */
	@Test
	public void myLockScreensLoadEveryPageThoughARowIsBoundAgain() throws Exception {
		final GridView grid = (GridView) firstOfThreePages().findViewById(R.id.frag_local_wl_grid);
		grid.getAdapter().getView(10, null, grid);
		grid.getAdapter().getView(10, null, grid);
		settle(() -> grid.getAdapter().getCount() == 24);
		grid.getAdapter().getView(22, null, grid);
		settle(() -> grid.getAdapter().getCount() == 25);
	}

	/** Page 2 fails without a network; the retry shows the first page once, not added to the list shown. */
	@Test
	public void retryAfterALaterPageFailedShowsTheFirstPageOnce() throws Exception {
		View page = firstOfThreePages();
		final GridView grid = (GridView) page.findViewById(R.id.frag_local_wl_grid);
		final View error = page.findViewById(R.id.frag_local_wl_error);
		android.net.ConnectivityManager net = (android.net.ConnectivityManager) ContextHolder.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo connected = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null);
		grid.getAdapter().getView(10, null, grid);
		settle(() -> error.getVisibility() == View.VISIBLE);
		shadowOf(net).setActiveNetworkInfo(connected);
		final android.widget.ListAdapter before = grid.getAdapter();
		error.performClick();
		settle(() -> grid.getAdapter() != before || before.getCount() != 12);
		assertEquals(12, grid.getAdapter().getCount());
	}

	/** 设置 on a lock screen of mine not yet fetched: the dialog downloads it from the list's address. */
	@Test
	public void settingUpALockScreenOfMyListDownloadsIt() throws Exception {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		co.jaldera.showshow.testsupport.Downloads.fresh();
		final co.jaldera.showshow.download3.DownloadManager2 downloads = co.jaldera.showshow.MyApplication.instance.getDownloadManager();
		downloads.deleteTask(2, co.jaldera.showshow.download3.ResourceType.unlocker, true); // the store is one a process
		ActLocalUnlocker mine = Robolectric.buildActivity(ActLocalUnlocker.class).setup().get();
		heldGrid(mine).getChildAt(0).findViewById(R.id.grid_setup).performClick();
		settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
		final android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		final View ok = dialog.findViewById(R.id.btnOk);
		org.junit.Assert.assertTrue(ok.isShown() && !dialog.findViewById(R.id.progressBar).isShown());
		ok.performClick();
		org.junit.Assert.assertTrue(dialog.findViewById(R.id.progressBar).isShown() && dialog.findViewById(R.id.btnAction).isShown() && !ok.isShown());
		settle(() -> downloads.isDownloaded(2, co.jaldera.showshow.download3.ResourceType.unlocker));
		String file = downloads.getTask(2, co.jaldera.showshow.download3.ResourceType.unlocker).savePath;
		org.junit.Assert.assertTrue(new java.io.File(file).length() > 0);
		// the finished download asks to use it; its 确定 sets the lock screen up
		settle(ok::isShown);
		assertEquals("已下载完成,确认使用?", ((TextView) dialog.findViewById(R.id.publicdialog_title_context)).getText().toString());
		ok.performClick();
		assertEquals(ActLockScreen.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		downloads.deleteTask(2, co.jaldera.showshow.download3.ResourceType.unlocker, true);
	}
}
