package co.jaldera.showshow.ui.wallpaper.search;

import static co.jaldera.showshow.testsupport.MainThread.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.search.SearchType;
import co.jaldera.showshow.model.search.TagName;
import co.jaldera.showshow.model.search.UserInfo;
import co.jaldera.showshow.testsupport.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActSearchByNameTest {

	// before the app starts: its first requests (the float bar's weather) go to the server too
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void seed() {
		TestServer.reset();
	}

	static GridView results(String content, SearchType type) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActSearchByName.show(app, content, type);
		Intent intent = shadowOf(app).getNextStartedActivity();
		ActSearchByName act = Robolectric.buildActivity(ActSearchByName.class, intent).setup().get();
		final GridView grid = (GridView) act.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
		return grid;
	}

	@Test
	public void keywordSearchListsTheWallpapersWhoseTitleHasIt() throws Exception {
		GridView grid = results("海", SearchType.Keyword);

		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("海浪", ((UserInfo) grid.getAdapter().getItem(0)).title);
	}

	/** The first page asked for again while its earlier request is on its way: only the new reply is listed. */
	@Test
	public void aFirstPageAskedForAgainListsItsResultsOnce() throws Exception {
		GridView grid = results("海", SearchType.Keyword);
		FragSearchResult shown = null;
		for (android.support.v4.app.Fragment f : ((ActSearchByName) grid.getContext()).getSupportFragmentManager().getFragments()) {
			if (f instanceof FragSearchResult && ((FragSearchResult) f).gridView == grid) shown = (FragSearchResult) f;
		}
		shown.store.loadFirstPage("海", SearchType.Keyword, shown._currentSortType);
		shown.store.loadFirstPage("海", SearchType.Keyword, shown._currentSortType);
		TestServer.awaitEarlierReplies();
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void hotLabelOnTheSearchPageOpensTheWallpapersOfThatLabel() throws Exception {
		ActSearchIndex index = Robolectric.buildActivity(ActSearchIndex.class).setup().get();
		final GridView labels = (GridView) index.findViewById(R.id.gridview_label);
		waitFor(() -> labels.getAdapter() != null);
		assertEquals(TestServer.rows("labels").size(), labels.getAdapter().getCount());

		int scenery = 0;
		while (!"风景".equals(((TagName) labels.getAdapter().getItem(scenery)).name)) {
			scenery++;
		}
		labels.performItemClick(null, scenery, scenery);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActSearchByName.class.getName(), next.getComponent().getClassName());
		ActSearchByName act = Robolectric.buildActivity(ActSearchByName.class, next).setup().get();
		final GridView grid = (GridView) act.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
	}
}
