package co.jaldera.showshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.new_lockdetail.ui.ActLockDetailNew;
import co.jaldera.showshow.util.usersystem.UserPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockScreenListsTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void fresh() {
		TestServer.reset();
		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().putString("uuid", "10001")
				.putString("ssid", "0f1e2d3c4b5a69788796a5b4c3d2e1f0").commit();
		UserPreferences.getInstance().setUuid("10001");
		UserPreferences.getInstance().setSsid("0f1e2d3c4b5a69788796a5b4c3d2e1f0");
		UserPreferences.getInstance().setLoggedIn(true);
	}

	static void settle(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			Thread.sleep(5);
		}
		assertTrue("timed out", done.call());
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
}
