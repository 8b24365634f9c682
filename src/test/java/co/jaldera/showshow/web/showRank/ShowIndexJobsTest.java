package co.jaldera.showshow.web.showRank;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.web.ForumJobsTest;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The show screen: the home feed of new topics and replies, then the users on line. */
@RunWith(RobolectricTestRunner.class)
public class ShowIndexJobsTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void homeFeedThenOnlineUsers() throws Exception {
		TestServer.reset();
		ForumJobsTest.login();
		final ActShowIndex show = Robolectric.buildActivity(ActShowIndex.class).setup().get();
		final ListView feed = (ListView) show.findViewById(R.id.trend_list);
		ForumJobsTest.settle(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0);

		show.findViewById(R.id.sub_tab_two).performClick();
		ForumJobsTest.settle(() -> show.findViewById(R.id.rank_list) instanceof GridView
				&& ((GridView) show.findViewById(R.id.rank_list)).getAdapter() != null
				&& ((GridView) show.findViewById(R.id.rank_list)).getAdapter().getCount() > 0);
	}

	@Test
	public void oneUserOnLineIsListedUnderItsCount() throws Exception {
		TestServer.reset();
		TestServer.rows("sessions").removeIf(s -> !"10001".equals(s.get("uuid")));
		ForumJobsTest.login();
		final ActShowIndex show = Robolectric.buildActivity(ActShowIndex.class).setup().get();
		show.findViewById(R.id.tabNew).performClick();
		ForumJobsTest.settle(() -> show.findViewById(R.id.rank_list) instanceof GridView
				&& ((GridView) show.findViewById(R.id.rank_list)).getAdapter() != null);
		assertEquals(1, ((GridView) show.findViewById(R.id.rank_list)).getAdapter().getCount());
		assertEquals("共有1位秀主上榜", ((TextView) show.findViewById(R.id.header_text)).getText().toString());
	}

	@Test
	public void feedRetryShowsTheReloadedEntries() throws Exception {
		TestServer.reset();
		ForumJobsTest.login();
		final ActShowIndex show = Robolectric.buildActivity(ActShowIndex.class).setup().get();
		final ListView feed = (ListView) show.findViewById(R.id.trend_list);
		ForumJobsTest.settle(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0);
		final int before = feed.getAdapter().getCount();

		Map<String, String> post = new HashMap<>(TestServer.rows("posts").get(0));
		post.put("id", "99");
		post.put("createtime", "1797000000000");
		TestServer.rows("posts").add(post);
		show.findViewById(R.id.retry_layout).performClick();
		ForumJobsTest.settle(() -> feed.getAdapter().getCount() == before + 1);
	}

	@Test
	public void aFailedFeedLoadOffersTheRetry() throws Exception {
		TestServer.reset();
		ForumJobsTest.login();
		// a post without its time makes the server fail the feed request (HTTP 500)
		Map<String, String> post = new HashMap<>(TestServer.rows("posts").get(0));
		post.put("id", "99");
		post.put("createtime", "");
		TestServer.rows("posts").add(post);
		final ActShowIndex show = Robolectric.buildActivity(ActShowIndex.class).setup().get();
		ForumJobsTest.settle(() -> show.findViewById(R.id.retry_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, show.findViewById(R.id.loading_view).getVisibility());

		TestServer.rows("posts").remove(post);
		show.findViewById(R.id.retry_layout).performClick();
		final ListView feed = (ListView) show.findViewById(R.id.trend_list);
		ForumJobsTest.settle(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0);
	}
}
