package co.jaldera.showshow.wxapi;

import static co.jaldera.showshow.ui.account.AccountJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share screen hands the title, link and picture to the WeChat app chosen from its grid. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void aLinkIsSharedToAWeChatFriend() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		WXEntryActivity.share(from, "星空", "http://www.wallpaper.example/paper/1", null,
				"http://static.wallpaper.example/images/wallpaper1.png", 0, "http://www.wallpaper.example/app.apk");
		Intent opened = shadowOf(from).getNextStartedActivity();
		final WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class, opened).setup().get();
		GridView grid = (GridView) share.findViewById(R.id.share_grid);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

		settle(() -> share.isFinishing());
		Intent sent = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("星空 http://www.wallpaper.example/paper/1"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	/** A wallpaper's detail shares the wallpaper's own picture, which the app's image loader fetches from its address. */
	@Test
	public void theWallpaperDetailSharesTheWallpapersPicture() throws Exception {
		TestServer.reset();
		ActWallpaperDetailNew detail = Robolectric.buildActivity(ActWallpaperDetailNew.class,
				new Intent().putExtra("wallpaperid", 1L)).setup().get();
		settle(() -> detail.findViewById(R.id.activity_wallpaperdetailnew_container).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.layout_wallpaperdetail_share).performClick();
		final WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) share.findViewById(R.id.share_grid);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

		settle(() -> share.isFinishing());
		Bitmap shared = BitmapFactory.decodeFile(((Uri) shadowOf(share).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// the seed wallpaper's picture is 72 by 128; the app's own is 48 by 48
		assertEquals(72, shared.getWidth());
		assertEquals(128, shared.getHeight());
	}
}
