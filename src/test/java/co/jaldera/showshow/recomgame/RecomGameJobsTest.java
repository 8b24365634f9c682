package co.jaldera.showshow.recomgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.seltavex.framework.model.DownloadController;
import co.jaldera.showshow.R;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.pay.PayJobsTest;
import co.jaldera.showshow.testsupport.Downloads;
import co.jaldera.showshow.testsupport.TestServer;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Recommended games: the list from the server, one page a game, its try-out button. */
@RunWith(RobolectricTestRunner.class)
public class RecomGameJobsTest {
	@BeforeClass
	public static void startServer() {
		TestServer.start();
	}

	/** The button shows what the download store holds of a game: nothing yet, as on a new install. */
	@Before
	public void noDownloads() throws Exception {
		Downloads.fresh();
	}

	@Test
	public void theGamesComeFromTheServerOnePageEach() throws Exception {
		final ActRecomGame screen = Robolectric.buildActivity(ActRecomGame.class).setup().get();
		PayJobsTest.settle(() -> screen.recommendView.getVisibility() == View.VISIBLE);
		assertEquals(2, screen.viewPager.getAdapter().getCount());
		assertEquals(2, screen.indicatorGroup.getChildCount());
		assertEquals("我要试玩", screen.downloadButton.getText().toString());
		PayJobsTest.settle(() -> screen.findViewById(R.id.detail_game_name) != null);
		assertEquals("消消乐", ((TextView) screen.findViewById(R.id.detail_game_name)).getText().toString());

		screen.findViewById(R.id.next).performClick();
		assertEquals(1, screen.viewPager.getCurrentItem());
	}

	/** With no game recommended, the screen shows no page and the button keeps its default look, also when it comes back. */
	@Test
	public void noGameRecommendedLeavesNoPage() throws Exception {
		TestServer.reset();
		TestServer.rows("games").clear();
		try {
			org.robolectric.android.controller.ActivityController<ActRecomGame> opened = Robolectric.buildActivity(ActRecomGame.class).setup();
			final ActRecomGame screen = opened.get();
			PayJobsTest.settle(() -> screen.recommendView.getVisibility() == View.VISIBLE);
			assertEquals(0, screen.viewPager.getAdapter().getCount());
			assertEquals("我要试玩", screen.downloadButton.getText().toString());
			opened.pause().resume();
			assertEquals("我要试玩", screen.downloadButton.getText().toString());
		} finally {
			TestServer.reset();
		}
	}

	/** A download of something else that ends while the games tab is still loading its games passes it by. */
	@Test
	public void aDownloadEndingWhileTheGamesLoadPassesTheTabBy() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		RecomGameFragment tab = new RecomGameFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

		tab.onDownloadComplete(TaskFactory.createTask(1, "星空", "", "http://downloads.example/wallpaper/1.ld", "",
				ResourceType.WallPaper));
		PayJobsTest.settle(() -> tab.games != null);
	}

	/** Without a network the games tab shows that no game is recommended, not a loading that never ends. */
	@Test
	public void theGamesTabWithoutANetworkShowsNoGame() throws Exception {
		org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) co.jaldera.a.c.util.ContextHolder.appContext
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		RecomGameFragment tab = new RecomGameFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

		PayJobsTest.settle(() -> tab.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, tab.loadingView.getVisibility());
	}

	/** A game with fewer than four pictures (parsed as none) still gets its page. */
	@Test
	public void aGameWithOnePictureStillGetsItsPage() throws Exception {
		TestServer.reset();
		TestServer.rows("games").get(0).put("img", "http://static.wallpaper.example/images/game1_1.png");
		try {
			final ActRecomGame screen = Robolectric.buildActivity(ActRecomGame.class).setup().get();
			PayJobsTest.settle(() -> screen.findViewById(R.id.detail_game_name) != null);
			assertEquals("消消乐", ((TextView) screen.findViewById(R.id.detail_game_name)).getText().toString());
		} finally {
			TestServer.reset();
		}
	}

	/** A screen that the system destroys without finishing it, as on a rotation, is no longer among the download listeners. */
	@Test
	public void aScreenDestroyedWithoutFinishingStopsListening() throws Exception {
		org.robolectric.android.controller.ActivityController<ActRecomGame> opened = Robolectric.buildActivity(ActRecomGame.class).setup();
		opened.pause().stop().destroy();
		Field listeners = DownloadController.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		assertFalse(((List<?>) listeners.get(DownloadController.getInstance(opened.get()))).contains(opened.get()));
	}
}
