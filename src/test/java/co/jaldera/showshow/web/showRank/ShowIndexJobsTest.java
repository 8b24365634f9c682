package co.jaldera.showshow.web.showRank;

import android.widget.GridView;
import android.widget.ListView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.web.ForumJobsTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
