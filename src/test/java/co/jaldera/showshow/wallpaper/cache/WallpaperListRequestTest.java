package co.jaldera.showshow.wallpaper.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import co.jaldera.showshow.model.show2.ShowItem;
import co.jaldera.showshow.testsupport.TestServer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user's wallpaper list comes from the server, newest first, its text decoded. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperListRequestTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void fresh() {
		TestServer.reset();
	}

	@After
	public void noKeyword() {
		WallpaperListRequest.currentKeyword = null;
	}

	@Test
	public void usersWallpapersAreListedNewestFirst() throws Exception {
		final List[] page = new List[1];
		final int[] pages = new int[1];
		WallpaperListRequest.currentKeyword = "10001";
		WallpaperListRequest list = new WallpaperListRequest();
		list.setListener(new WallpaperListListener() {
			public void onNoNet() {
			}

			public void onNoData() {
			}

			public void onNoMoreDatas() {
			}

			public void onObtainDatas(List items, boolean isFirstPage, int pageCount) {
				page[0] = items;
				pages[0] = pageCount;
			}

			public void onObtainMoreDatas() {
			}

			public void onStartObtainData() {
			}
		});
		list.restart();
		long end = System.currentTimeMillis() + 15000;
		while (page[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			Thread.sleep(5);
		}
		assertTrue("timed out", page[0] != null);
		assertEquals(2, page[0].size());
		assertEquals(1, pages[0]);
		ShowItem newest = (ShowItem) page[0].get(0);
		assertEquals(3, newest.id);
		assertEquals("猫咪", newest.title);
		assertEquals("小明", newest.author);
		assertEquals(1, ((ShowItem) page[0].get(1)).id);
	}
}
