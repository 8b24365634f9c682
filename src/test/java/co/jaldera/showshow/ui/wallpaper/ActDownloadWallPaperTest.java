package co.jaldera.showshow.ui.wallpaper;

import static co.jaldera.showshow.testsupport.MainThread.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.reward.ItemDetail;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.ActDownloadEssence;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;
import co.jaldera.showshow.ui.wallpaper.search.ActSearchByName;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActDownloadWallPaperTest {

	// before the app starts: its first requests (the float bar's weather) go to the server too
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void seed() {
		TestServer.reset();
	}

	@Test
	public void essencePageListsTheServersWallpapersMostDownloadedFirst() throws Exception {
		ActDownloadWallPaper act = Robolectric.buildActivity(ActDownloadWallPaper.class).setup().get();
		final GridView grid = (GridView) act.findViewById(R.id.small_pic_grid);
		waitFor(() -> grid.getAdapter() != null);

		assertEquals(TestServer.rows("wallpapers").size(), grid.getAdapter().getCount());
		assertEquals("星空", ((ItemDetail) grid.getAdapter().getItem(0)).title);
	}

	@Test
	public void categoryPageShowsTwelveLabelTilesAndTheOtherLabelsAsText() throws Exception {
		ActDownloadWallPaper act = Robolectric.buildActivity(ActDownloadWallPaper.class).setup().get();
		((ViewPager) act.findViewById(R.id.viewpager)).setCurrentItem(1);
		final GridView tiles = (GridView) act.findViewById(R.id.search_category_gridView0);
		final GridView names = (GridView) act.findViewById(R.id.search_category_gridView1);
		waitFor(() -> names.getAdapter() != null);

		assertEquals(12, tiles.getAdapter().getCount());
		assertEquals(TestServer.rows("labels").size() - 12, names.getAdapter().getCount());
	}

	@Test
	public void albumPageOpensTheWallpapersOfTheTappedAlbum() throws Exception {
		ActDownloadWallPaper act = Robolectric.buildActivity(ActDownloadWallPaper.class).setup().get();
		ViewPager pager = (ViewPager) act.findViewById(R.id.viewpager);
		pager.setCurrentItem(2);
		final GridView albums = (GridView) act.findViewById(R.id.GRV_Main);
		waitFor(() -> albums.getAdapter() != null);
		assertEquals(TestServer.rows("albums").size(), albums.getAdapter().getCount());

		albums.performItemClick(null, 0, 0);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ActSearchByName.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void essenceScreenOpensTheDetailOfTheTappedWallpaper() throws Exception {
		ActDownloadEssence act = Robolectric.buildActivity(ActDownloadEssence.class).setup().get();
		final GridView grid = (GridView) act.findViewById(R.id.small_pic_grid);
		waitFor(() -> grid.getAdapter() != null);

		grid.performItemClick(null, 0, 0);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ActWallpaperDetailNew.class.getName(), next.getComponent().getClassName());
		assertEquals(((ItemDetail) grid.getAdapter().getItem(0)).id, next.getLongExtra("wallpaperid", 0));
	}
}
