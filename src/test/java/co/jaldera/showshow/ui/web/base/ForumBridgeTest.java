package co.jaldera.showshow.ui.web.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog.TwoButtonDialog;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.comment.ActAppreciate;
import co.jaldera.showshow.ui.web.ActBlockDetail;
import co.jaldera.showshow.ui.web.ActPostDetail;
import co.jaldera.showshow.ui.web.ForumJobsTest;
import co.jaldera.showshow.util.attach.UrlBuilder;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What the forum pages ask of the app through the "forum" object: open a post, rate it, close with a result. */
@RunWith(RobolectricTestRunner.class)
public class ForumBridgeTest {
	private ActBlockDetail board;
	private WebView page;
	private IJSMethodHandler forum;

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void openBoard() {
		TestServer.reset();
		ForumJobsTest.login();
		Intent intent = new Intent().putExtra("_url", UrlBuilder.DEFAULT.getCommunityUrl("1")).putExtra("_id", "1")
				.putExtra("_title", "壁纸交流");
		board = Robolectric.buildActivity(ActBlockDetail.class, intent).setup().get();
		page = (WebView) board.findViewById(R.id.webview);
		forum = (IJSMethodHandler) shadowOf(page).getJavascriptInterface(BaseForumActivity.JS_INTERFACE_NAME);
	}

	@Test
	public void aTopicLinkOpensThePost() {
		forum.showTopicInfo("1", null);
		Intent post = shadowOf(board).getNextStartedActivityForResult().intent;
		assertEquals(ActPostDetail.class.getName(), post.getComponent().getClassName());
		assertEquals(UrlBuilder.DEFAULT.getTopicUrl("1"), post.getStringExtra("_url"));
	}

	@Test
	public void likingAPostIsStoredOnceAndTheLikersShown() throws Exception {
		forum.rateTopic("1", "1");
		TwoButtonDialog dialog = (TwoButtonDialog) ShadowDialog.getLatestDialog();
		((Button) dialog.findViewById(R.id.left_button)).performClick();
		ForumJobsTest.settle(() -> shadowOf(board).peekNextStartedActivity() != null);
		Intent likers = shadowOf(board).getNextStartedActivity();
		assertEquals(ActAppreciate.class.getName(), likers.getComponent().getClassName());
		assertEquals("javascript:window.callBack.rated(1)", shadowOf(page).getLastLoadedUrl());
		int likes = 0;
		for (Map<String, String> r : TestServer.rows("rates")) {
			likes += "10".equals(r.get("restype")) && "1".equals(r.get("resid")) && "10001".equals(r.get("uuid")) ? 1 : 0;
		}
		assertEquals(1, likes);

		// A second like of the same post is refused by the server: the page is not told again.
		page.loadUrl("about:blank");
		forum.rateTopic("1", "1");
		((Button) ShadowDialog.getLatestDialog().findViewById(R.id.left_button)).performClick();
		ForumJobsTest.settle(() -> shadowOf(board).peekNextStartedActivity() != null);
		assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void closingThePageHandsItsDataBack() {
		forum.closePage("{\"tid\":1}");
		assertEquals(Activity.RESULT_OK, shadowOf(board).getResultCode());
		assertEquals("{\"tid\":1}", shadowOf(board).getResultIntent().getStringExtra("_webData"));
	}
}
