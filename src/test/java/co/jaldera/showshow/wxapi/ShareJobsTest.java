package co.jaldera.showshow.wxapi;

import static co.jaldera.showshow.ui.account.AccountJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import co.jaldera.showshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share screen hands the title and link to the WeChat app chosen from its grid. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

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
}
