package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import static co.jaldera.showshow.testsupport.MainThread.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ad.AdManager;
import co.jaldera.showshow.ad.AdPreferences;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.SplashSettings;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.testsupport.Downloads;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.ActDownloadRelation;
import co.jaldera.showshow.ui.LockScreenListsTest;
import co.jaldera.showshow.ui.comment.ActAppreciate;
import co.jaldera.showshow.ui.wallpaper.ActFullScreenPreView;
import co.jaldera.showshow.view.DownloadButton;
import co.jaldera.showshow.util.usersystem.UserPreferences;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActWallpaperDetailNewTest {

	// before the app starts: its first requests (the float bar's weather) go to the server too
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void seed() throws Exception {
		TestServer.reset();
		// each test has a new app; the holder, set once a process, would keep the first test's
		ContextHolder.appContext = RuntimeEnvironment.getApplication();
		Downloads.fresh();
	}

	/** The download store is one a process: what these tests fetched goes, so that later tests start without it. */
	@After
	public void forgetDownloads() {
		DownloadManager2 downloads = MyApplication.instance.getDownloadManager();
		downloads.deleteTask(1, ResourceType.WallPaper, true);
		downloads.deleteTask(2, ResourceType.WallPaper, true);
		downloads.deleteTask(4, ResourceType.Apk, true);
		downloads.deleteTask(1, ResourceType.Apk, true);
	}

	/** Logs in the seed user 10001 with its stored session. */
	static void login() {
		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().clear().putString("uuid", "10001")
				.putString("ssid", "0f1e2d3c4b5a69788796a5b4c3d2e1f0").commit();
		UserPreferences.getInstance().setUuid("10001");
		UserPreferences.getInstance().setSsid("0f1e2d3c4b5a69788796a5b4c3d2e1f0");
		UserPreferences.getInstance().setLoggedIn(true);
	}

	static ActWallpaperDetailNew open(long id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActWallpaperDetailNew.class).putExtra("wallpaperid", id);
		final ActWallpaperDetailNew act = Robolectric.buildActivity(ActWallpaperDetailNew.class, intent).setup().get();
		waitFor(() -> act.findViewById(R.id.activity_wallpaperdetailnew_container).getVisibility() == View.VISIBLE);
		return act;
	}

	/**
	 * Wallpaper 1's detail, ready to fetch it: the live wallpaper picker installed, storage mounted, and no task
	 * of it that an earlier test left (the download store is one a process).
	 */
	private static ActWallpaperDetailNew openUnfetched() throws Exception {
		livePickerInstalled();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MyApplication.instance.getDownloadManager().deleteTask(1, ResourceType.WallPaper, true);
		return open(1);
	}

	/** Hide and delete are for an admin (the login's admintype 1), not for a user of the site's common login. */
	@Test
	public void onlyAnAdminMayHideOrDelete() throws Exception {
		login();
		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().putInt("platformType", 1).commit();
		assertEquals(View.GONE, open(1).findViewById(R.id.img_delete).getVisibility());

		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().putInt("adminType", 1).commit();
		ActWallpaperDetailNew admin = open(1);
		assertEquals(View.VISIBLE, admin.findViewById(R.id.img_delete).getVisibility());
		assertEquals(View.VISIBLE, admin.findViewById(R.id.img_hide).getVisibility());
	}

	@Test
	public void detailShowsTheWallpaperAndItsComments() throws Exception {
		final ActWallpaperDetailNew act = open(1);

		assertEquals("星空", ((TextView) act.findViewById(R.id.layout_module_allcategory_paper_detail_title)).getText().toString());
		assertEquals("壁纸ID:1", ((TextView) act.findViewById(R.id.wallpaper_wallpaper_index)).getText().toString());
		final ListView comments = (ListView) act.findViewById(R.id.list);
		waitFor(() -> comments.getAdapter() != null);
		int ofThisWallpaper = 0;
		for (Map<String, String> c : TestServer.rows("comments")) {
			ofThisWallpaper += "1".equals(c.get("resid")) && "11".equals(c.get("restype")) ? 1 : 0;
		}
		assertEquals(ofThisWallpaper, comments.getAdapter().getCount());
	}

	@Test
	public void likeIsCountedOnTheServer() throws Exception {
		login();
		ActWallpaperDetailNew act = open(1);
		int before = TestServer.rows("rates").size();

		act.findViewById(R.id.wallpaper_work_zan).performClick();
		waitFor(() -> TestServer.rows("rates").size() == before + 1);

		Map<String, String> rate = TestServer.rows("rates").get(before);
		assertEquals("10001", rate.get("uuid"));
		waitFor(() -> act.findViewById(R.id.wallpaper_work_zan).isPressed());

		// liked before: a second press shows who liked it
		act.findViewById(R.id.wallpaper_work_zan).performClick();
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ActAppreciate.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("resid"));
		assertEquals(before + 1, TestServer.rows("rates").size());
	}

	@Test
	public void commentIsPostedAndListed() throws Exception {
		login();
		ActWallpaperDetailNew act = open(1);
		((EditText) act.findViewById(R.id.layout_wallpaperdetailnew_comment_edit)).setText("真好看");
		act.findViewById(R.id.layout_wallpaperdetailnew_comment_send).performClick();

		waitFor(() -> TestServer.rows("comments").stream().anyMatch(c -> "真好看".equals(c.get("content"))
				&& "1".equals(c.get("resid")) && "10001".equals(c.get("uuid"))));
		long now = TestServer.rows("comments").stream().filter(c -> "1".equals(c.get("resid")) && "11".equals(c.get("restype"))).count();
		ListView comments = (ListView) act.findViewById(R.id.list);
		waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == now);
	}

	@Test
	public void moreCommentsOpensAllCommentsOfTheWallpaper() throws Exception {
		ActWallpaperDetailNew act = open(1);
		act.findViewById(R.id.activity_wallpaperdetailnew_morecomment).performClick();

		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ActWallpaperComment.class.getName(), next.getComponent().getClassName());
		assertEquals(1L, next.getLongExtra("wallpaperid", 0));
	}

	/** In the ad plan, the detail shows the first banner ad of the ad config, once its image is fetched. */
	@Test
	public void adOfTheConfigIsShownToThoseWhoJoined() throws Exception {
		SplashSettings.getInstance().setJoined(true);
		// each test has a new app: the manager and preferences that an earlier one made belong to its app
		AdManager.instance = null;
		AdPreferences.preferences = null;
		ActWallpaperDetailNew act = open(1);
		TextView title = (TextView) act.findViewById(R.id.wallpaper_ad_title);
		waitFor(() -> "消消乐".equals(title.getText().toString()));
		assertEquals(View.VISIBLE, act.findViewById(R.id.wallpaper_ad_view).getVisibility());

		// tapped, the ad downloads its app and opens the installer
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MyApplication.instance.getDownloadManager().deleteTask(1, ResourceType.Apk, true); // the store is one a process
		act.findViewById(R.id.wallpaper_ad_view).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	/** The set button downloads the wallpaper; pressed again, it asks for it to be set as the live wallpaper. */
	@Test
	public void setButtonDownloadsThenSetsTheLiveWallpaper() throws Exception {
		ActWallpaperDetailNew act = openUnfetched();
		DownloadManager2 downloads = MyApplication.instance.getDownloadManager();
		DownloadButton set = (DownloadButton) act.findViewById(R.id.layout_wallpaperdetailnew_wallpaper_setwallpaper);

		set.performClick();
		waitFor(() -> downloads.isDownloaded(1, ResourceType.WallPaper) && "设为壁纸".equals(set.getText().toString()));
		String file = downloads.getTask(1, ResourceType.WallPaper).savePath;
		assertTrue(new File(file).length() > 0);

		set.performClick();
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "co.jaldera.showshow.setLDWallpaper".equals(i.getAction())).findFirst().get();
		assertEquals(file, asked.getStringExtra("ldFile"));
		assertEquals("1", asked.getStringExtra("ldId"));
	}

	/** The live wallpaper's own app: the button downloads its APK; pressed again, it opens the installer. */
	@Test
	public void apkButtonDownloadsThenInstallsTheWallpapersApp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DownloadManager2 downloads = MyApplication.instance.getDownloadManager();
		downloads.deleteTask(4, ResourceType.Apk, true); // the store is one a process
		ActWallpaperDetailNew act = open(4);
		DownloadButton apk = (DownloadButton) act.findViewById(R.id.layout_wallpaperdetailnew_apk_download);

		apk.performClick();
		waitFor(() -> downloads.isDownloaded(4, ResourceType.Apk) && "安装到本地".equals(apk.getText().toString()));
		String file = downloads.getTask(4, ResourceType.Apk).savePath;
		apk.performClick();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file, install.getData().getPath());
	}

	/** The like count on the detail is the wallpaper's likes (wallpaper 3 has a comment and no like). */
	@Test
	public void likeCountIsTheWallpapersLikes() throws Exception {
		ActWallpaperDetailNew act = open(3);
		long likes = TestServer.rows("rates").stream().filter(r -> "3".equals(r.get("resid")) && "11".equals(r.get("restype"))).count();
		assertEquals(String.valueOf(likes), ((TextView) act.findViewById(R.id.wallpaper_txt_zan)).getText().toString());
	}

	/** 继续 on a paused download goes on from the bytes already on disk (a Range request), not from byte 0. */
	@Test
	public void continueGoesOnFromTheBytesOnDisk() throws Exception {
		ActWallpaperDetailNew act = openUnfetched();
		DownloadManager2 downloads = MyApplication.instance.getDownloadManager();
		byte[] resumed = Downloads.paused(act._detailBean.getDownloadWallpaperBean(act._detailBean), "/wallpaper/1.ld", 100);

		DownloadButton set = (DownloadButton) act.findViewById(R.id.layout_wallpaperdetailnew_wallpaper_setwallpaper);
		waitFor(() -> "继续".equals(set.getText().toString().trim()));

		set.performClick();
		waitFor(() -> downloads.isDownloaded(1, ResourceType.WallPaper));
		assertArrayEquals(resumed, Files.readAllBytes(Paths.get(downloads.getTask(1, ResourceType.WallPaper).savePath)));
	}

	/** The preview's 设为壁纸 (its ordered broadcast to the detail) sets the downloaded wallpaper as the live one. */
	@Test
	public void previewsSetSetsTheLiveWallpaper() throws Exception {
		ActWallpaperDetailNew act = openUnfetched();
		DownloadManager2 downloads = MyApplication.instance.getDownloadManager();
		DownloadButton set = (DownloadButton) act.findViewById(R.id.layout_wallpaperdetailnew_wallpaper_setwallpaper);
		set.performClick();
		waitFor(() -> downloads.isDownloaded(1, ResourceType.WallPaper) && "设为壁纸".equals(set.getText().toString()));

		act.findViewById(R.id.show_wallpaper_detail_preview_wallpaper).performClick();
		Intent preview = shadowOf(act).getNextStartedActivity();
		ActFullScreenPreView full = Robolectric.buildActivity(ActFullScreenPreView.class, preview).setup().get();
		full.findViewById(R.id.set_wallpaper_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "co.jaldera.showshow.setLDWallpaper".equals(i.getAction())).findFirst().get();
		assertEquals(downloads.getTask(1, ResourceType.WallPaper).savePath, asked.getStringExtra("ldFile"));
		assertTrue(full.isFinishing());
	}

	/** The "相关下载" header opens the full list of those who downloaded the wallpaper. */
	@Test
	public void relatedDownloadsHeaderOpensWhoDownloadedIt() throws Exception {
		ActWallpaperDetailNew act = open(1);
		act.findViewById(R.id.layout_wallpaperdetailnew_downloadrelation_all).performClick();

		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ActDownloadRelation.class.getName(), next.getComponent().getClassName());
		assertEquals(1L, next.getLongExtra(ActDownloadRelation.EXTRA_ID_LONG, 0));
	}

	/** The phone has the system's live wallpaper picker, which the detail asks for before it downloads or sets. */
	public static void livePickerInstalled() {
		PackageInfo picker = new PackageInfo();
		picker.packageName = "com.android.wallpaper.livepicker";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(picker);
	}

	/**
	 * Bought in the preview of the downloaded wallpaper (its unlock dialog, a price, the server's reply confirmed),
	 * the unlock reaches the detail, which takes the wallpaper as unlocked.
	 */
	@Test
	public void unlockInThePreviewReachesTheDetail() throws Exception {
		LockScreenListsTest.login(); // the seed user 10001: coins, and 50 xiu coins to pay with
		livePickerInstalled();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DownloadManager2 downloads = MyApplication.instance.getDownloadManager();
		downloads.deleteTask(2, ResourceType.WallPaper, true);
		ActWallpaperDetailNew act = open(2); // a wallpaper with no lock screen yet
		DownloadButton set = (DownloadButton) act.findViewById(R.id.layout_wallpaperdetailnew_wallpaper_setwallpaper);
		set.performClick();
		waitFor(() -> downloads.isDownloaded(2, ResourceType.WallPaper) && "设为壁纸".equals(set.getText().toString()));
		act.findViewById(R.id.show_wallpaper_detail_preview_wallpaper).performClick();
		ActFullScreenPreView full = Robolectric.buildActivity(ActFullScreenPreView.class, shadowOf(act).getNextStartedActivity()).setup().get();
		assertFalse(act._detailBean._isUnlocker);

		full.findViewById(R.id.set_unlocker_btn).performClick();
		Dialog unlock = ShadowDialog.getLatestDialog();
		unlock.findViewById(R.id.ll_unlock_choose).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_list)).performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		unlock.findViewById(R.id.btn_confirm).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(act._detailBean._isUnlocker);
	}

	/** The screen that opened the detail stops only once the detail is up, its picture still loading: the picture shows. */
	@Test
	public void pictureShowsThoughTheOpenerStopsAfterIt() throws Exception {
		ImageLoader loader = ImageLoader.getInstance();
		loader.clearMemoryCache();
		ActivityController<ActWallpaperDetailNew> opener = Robolectric.buildActivity(ActWallpaperDetailNew.class,
				new Intent().putExtra("wallpaperid", 3L)).setup().pause();
		loader.pause(); // holds the detail's picture in loading until the opener has stopped
		try {
			ActWallpaperDetailNew act = Robolectric.buildActivity(ActWallpaperDetailNew.class,
					new Intent().putExtra("wallpaperid", 1L)).setup().get();
			ImageView picture = (ImageView) act.findViewById(R.id.layout_paper_sub_img);
			waitFor(() -> loader.getLoadingUriForView(picture) != null);
			Drawable placeholder = picture.getDrawable();
			opener.stop();
			loader.resume();

			waitFor(() -> picture.getDrawable() != placeholder);
		} finally {
			loader.resume();
		}
	}

	/** The wallpaper's owner deletes a comment on it: the list is fetched again without it. */
	@Test
	public void ownerDeletesACommentAndTheListIsFetchedAgain() throws Exception {
		login();
		ActWallpaperDetailNew act = open(1);
		ListView comments = (ListView) act.findViewById(R.id.list);
		waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 0);
		int before = comments.getAdapter().getCount();
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.global_element_extratext_text).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> comments.getAdapter().getCount() == before - 1);
		assertEquals(View.GONE, act.loadingView.getVisibility());
	}
}
