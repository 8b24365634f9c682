package co.jaldera.showshow.ui.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.GridView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.reward.ItemDetail;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.ActDownloadUnlocker;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FragWallpaperRankTest {

	// before the app starts: its first requests (the float bar's weather) go to the server too
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/** The wallpaper chart (解锁 screen, wallpaper tab, 排行 page): the server's wallpapers, most downloaded today first. */
	@Test
	public void chartListsTodaysMostDownloadedFirst() throws Exception {
		TestServer.reset();
		ActDownloadUnlocker act = Robolectric.buildActivity(ActDownloadUnlocker.class).setup().get();
		GridView chart = (GridView) act.findViewById(R.id.wallpaperList_listGridView);
		for (int i = 0; i < 500 && (chart.getAdapter() == null || chart.getAdapter().isEmpty()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(20);
		}
		assertTrue(chart.getAdapter() != null);
		assertEquals(TestServer.rows("wallpapers").size(), chart.getAdapter().getCount());
		assertEquals("猫咪", ((ItemDetail) chart.getAdapter().getItem(0)).title);
	}

	/** A screen turn recreates the chart page, which shows the one restored day chart, not a second one. */
	@Test
	public void recreatedScreenKeepsOneDayChart() throws Exception {
		TestServer.reset();
		ActivityController<ActDownloadUnlocker> screen = Robolectric.buildActivity(ActDownloadUnlocker.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		screen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, charts(screen.get().getSupportFragmentManager()));
	}

	private static int charts(FragmentManager fm) {
		int n = 0;
		for (Fragment f : fm.getFragments()) {
			n += f instanceof FragWallpaperRankChild ? 1 : charts(f.getChildFragmentManager());
		}
		return n;
	}
}
