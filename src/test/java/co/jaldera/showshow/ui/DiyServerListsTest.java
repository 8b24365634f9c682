package co.jaldera.showshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.testsupport.TestServer;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The DIY lists the stand-in server feeds: the template tabs and a user's published DIY wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class DiyServerListsTest {
	@Before
	public void server() {
		TestServer.start();
		TestServer.reset();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void theOpenTemplateTabListsEveryTemplate() throws Exception {
		ActDiyPickTemplate templates = Robolectric.buildActivity(ActDiyPickTemplate.class).setup().get();
		ViewPager pager = (ViewPager) templates.findViewById(R.id.pager);
		Fragment all = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
		final GridView grid = (GridView) all.getView().findViewById(R.id.gridview);

		waitFor(() -> grid.getAdapter().getCount() > 0);
		assertEquals(TestServer.rows("templates").size(), grid.getAdapter().getCount());
	}

	@Test
	public void aUsersPageListsTheDiyWallpapersTheyPublished() throws Exception {
		ActLocalDiyWallPaper mine = Robolectric.buildActivity(ActLocalDiyWallPaper.class,
				new Intent().putExtra("userid", "10001").putExtra("username", "小明")).setup().get();
		final GridView grid = (GridView) mine.findViewById(R.id.frag_diy_nos_grid);

		waitFor(() -> grid.getAdapter() != null);
		int published = 0;
		for (Map<String, String> w : TestServer.rows("wallpapers")) {
			if ("10001".equals(w.get("uuid")) && "1".equals(w.get("diy"))) {
				published++;
			}
		}
		assertEquals(published, grid.getAdapter().getCount());
	}
}
