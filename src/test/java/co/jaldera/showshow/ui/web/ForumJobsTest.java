package co.jaldera.showshow.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ad.AdManager;
import co.jaldera.showshow.ad.AdPreferences;
import co.jaldera.showshow.model.social.Attachment;
import co.jaldera.showshow.testsupport.MainThread;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.ActSearch;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.browser.ActForumrProxy;
import co.jaldera.showshow.util.attach.AttachmentManager;
import co.jaldera.showshow.util.attach.UrlBuilder;
import co.jaldera.showshow.util.usersystem.UserPreferences;
import co.jaldera.showshow.wxapi.WXEntryActivity;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The forum: boards from the server, a board's page, replying to and publishing and editing posts, search. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void fresh() {
		TestServer.reset();
		login();
	}

	/** Logs in the seed user 10001 with its stored session. */
	public static void login() {
		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().clear().putString("uuid", "10001")
				.putString("ssid", "0f1e2d3c4b5a69788796a5b4c3d2e1f0").commit();
		UserPreferences.getInstance().setUuid("10001");
		UserPreferences.getInstance().setSsid("0f1e2d3c4b5a69788796a5b4c3d2e1f0");
		UserPreferences.getInstance().setLoggedIn(true);
	}

	/** Runs the main thread until done holds (requests come back on it), at most 10 s. */
	public static void settle(Callable<Boolean> done) throws Exception {
		MainThread.settle(done, 10000);
	}

	static Map<String, String> post(String id) {
		for (Map<String, String> p : TestServer.rows("posts")) {
			if (p.get("id").equals(id)) return p;
		}
		return null;
	}

	@Test
	public void boardListOpensTheBoardPage() throws Exception {
		// each test has a new app: the ad manager and preferences that an earlier one made belong to its app
		AdManager.instance = null;
		AdPreferences.preferences = null;
		Activity index = Robolectric.buildActivity(ActRankListIndex.class,
				new Intent().putExtra(ActRankListIndex.EXTRA_CATEOGRY, ActRankListIndex.CATEGORY_VALUE_FOURM)).setup().get();
		final ListView boards = (ListView) index.findViewById(R.id.block_listview);
		settle(() -> boards.getAdapter() != null && boards.getAdapter().getCount() == 2);
		// the stored ads show above the boards once the ad config is in
		final ListView ads = (ListView) index.findViewById(R.id.block_list_ad_listview);
		settle(() -> ads.getAdapter() != null && ads.getAdapter().getCount() > 0);
		ads.getAdapter().getView(0, null, ads);
		boards.performItemClick(null, 1, 1);
		Intent board = shadowOf(index).getNextStartedActivity();
		assertEquals(ActBlockDetail.class.getName(), board.getComponent().getClassName());
		assertEquals(UrlBuilder.DEFAULT.getCommunityUrl("2"), board.getStringExtra("_url"));

		ActBlockDetail page = Robolectric.buildActivity(ActBlockDetail.class, board).setup().get();
		assertEquals(board.getStringExtra("_url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void blockListShowOpensTheForumScreen() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// an intent that no manifest activity answers throws, as on a device
		shadowOf(from.getApplication()).checkActivities(true);
		FragBlockList.show(from);
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(ActRankListIndex.class.getName(), started.getComponent().getClassName());
		Activity index = Robolectric.buildActivity(ActRankListIndex.class, started).setup().get();
		assertEquals(index.getString(R.string.app_find_order_item_fourm),
				((TextView) index.findViewById(R.id.titlebar_label)).getText().toString());
	}

	@Test
	public void replyGoesToTheServerAndBackToThePostPage() throws Exception {
		Activity board = Robolectric.buildActivity(Activity.class).setup().get();
		ActPostDetail.show(board, "1", null);
		ActPostDetail detail = Robolectric.buildActivity(ActPostDetail.class,
				shadowOf(board).getNextStartedActivityForResult().intent).setup().get();
		WebView page = (WebView) detail.findViewById(R.id.post_info);
		assertEquals(UrlBuilder.DEFAULT.getTopicUrl("1"), shadowOf(page).getLastLoadedUrl());

		detail.findViewById(R.id.titlebar_tbr_8).performClick();
		IntentForResult replying = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals("1", replying.intent.getStringExtra("id"));
		final ActPostReply reply = Robolectric.buildActivity(ActPostReply.class, replying.intent).setup().get();
		((EditText) reply.findViewById(R.id.et_content)).setText("说得好");
		reply.findViewById(R.id.top_menu_iv_other).performClick();
		settle(() -> reply.isFinishing());

		Intent result = shadowOf(reply).getResultIntent();
		String floor = result.getStringExtra(ActPostDetail.EXTRA_REPLY_ID);
		assertEquals("1", post(floor).get("tid"));
		assertEquals("说得好", post(floor).get("content"));
		shadowOf(detail).receiveResult(replying.intent, Activity.RESULT_OK, result);
		assertEquals("javascript:window.callBack.replayTopic(1," + floor + ",10001,\"0f1e2d3c4b5a69788796a5b4c3d2e1f0\")",
				shadowOf(page).getLastLoadedUrl());

		// sharing takes the post's title from the server to the share screen
		shadowOf(detail).clearNextStartedActivities();
		detail.findViewById(R.id.titlebar_tbr_4).performClick();
		settle(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("我的新壁纸", share.getStringExtra("title"));
	}

	@Test
	public void anEmptyReplyOrAShortTitleIsRefusedWithoutARequest() throws Exception {
		ActPostReply reply = Robolectric.buildActivity(ActPostReply.class, new Intent().putExtra("id", "1")).setup().get();
		int posts = TestServer.rows("posts").size();
		reply.findViewById(R.id.top_menu_iv_other).performClick();
		ActPostPublish publish = Robolectric.buildActivity(ActPostPublish.class,
				new Intent().putExtra(ActPostPublish.EXTRA_ID, "1")).setup().get();
		((EditText) publish.findViewById(R.id.et_posttitle)).setText("短标题");
		((EditText) publish.findViewById(R.id.et_content)).setText("内容");
		publish.findViewById(R.id.top_menu_iv_other).performClick();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!reply.isFinishing());
		assertEquals(null, shadowOf(publish).getResultIntent());
		assertEquals(posts, TestServer.rows("posts").size());
	}

	/** A gallery whose pictures have no file path: its cursor has no _data column. */
	public static class PathlessPictures extends android.content.ContentProvider {
		static android.database.MatrixCursor last;
		@Override public boolean onCreate() { return true; }
		@Override public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
			last = new android.database.MatrixCursor(new String[] {"_display_name"});
			last.addRow(new Object[] {"sea.jpg"});
			return last;
		}
		@Override public String getType(android.net.Uri uri) { return null; }
		@Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
		@Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
		@Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	/** A picture picked from such a gallery is refused with the message, and its cursor closed. */
	@Test
	public void aPickedPictureWithoutAFilePathIsRefused() {
		Robolectric.buildContentProvider(PathlessPictures.class).create("pathless.pictures");
		ActPostReply reply = Robolectric.buildActivity(ActPostReply.class, new Intent().putExtra("id", "1")).setup().get();
		reply.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://pathless.pictures/1")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("亲，不支持从该应用中打开图片哦！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(PathlessPictures.last.isClosed());
	}

	@Test
	public void publishThenEditAPost() throws Exception {
		final ActPostPublish publish = Robolectric.buildActivity(ActPostPublish.class,
				new Intent().putExtra(ActPostPublish.EXTRA_ID, "1")).setup().get();
		((EditText) publish.findViewById(R.id.et_posttitle)).setText("今天的新壁纸");
		((EditText) publish.findViewById(R.id.et_content)).setText("星空主题");
		publish.findViewById(R.id.top_menu_iv_other).performClick();
		settle(() -> shadowOf(publish).getResultIntent() != null);
		final String id = shadowOf(publish).getResultIntent().getStringExtra(ActPostPublish.EXTRA_POST_ID);
		assertEquals("今天的新壁纸", post(id).get("title"));
		assertEquals("1", post(id).get("fid"));

		ActPostEdit.show(publish, id);
		final ActPostEdit edit = Robolectric.buildActivity(ActPostEdit.class,
				shadowOf(publish).getNextStartedActivityForResult().intent).setup().get();
		final EditText title = (EditText) edit.findViewById(R.id.social_editpost_title);
		settle(() -> "今天的新壁纸".equals(title.getText().toString()));
		((EditText) edit.findViewById(R.id.det_form_content)).setText("换成了海边");
		edit.findViewById(R.id.social_send).performClick();
		settle(() -> shadowOf(edit).getResultIntent() != null);
		assertEquals("换成了海边", post(id).get("content"));
	}

	@Test
	public void charmRankingShowsTheDayList() throws Exception {
		Activity index = Robolectric.buildActivity(ActRankListIndex.class,
				new Intent().putExtra(ActRankListIndex.EXTRA_CATEOGRY, ActRankListIndex.CATEGORY_VALUE_CHARMBRAND)).setup().get();
		settle(() -> index.findViewById(R.id.listView) != null && ((ListView) index.findViewById(R.id.listView)).getCount() > 0);
		ListView day = (ListView) index.findViewById(R.id.listView);
		assertEquals(day.getAdapter().getCount(), TestServer.rows("accounts").size());
	}

	@Test
	public void forumEntryAsksForALoginFirst() {
		Activity proxy = Robolectric.buildActivity(ActForumrProxy.class).setup().get();
		assertEquals(ActRankListIndex.class.getName(), shadowOf(proxy).getNextStartedActivity().getComponent().getClassName());
		UserPreferences.getInstance().setLoggedIn(false);
		proxy = Robolectric.buildActivity(ActForumrProxy.class).setup().get();
		assertEquals(ActLoginPlatformSelection.class.getName(), shadowOf(proxy).getNextStartedActivity().getComponent().getClassName());
		// The forum index started without a category shows the board list.
		Robolectric.buildActivity(ActRankListIndex.class, new Intent()).setup();
	}

	@Test
	public void attachmentsPickedOnTheListGoWithThePost() throws Exception {
		final ActPostPublish publish = Robolectric.buildActivity(ActPostPublish.class,
				new Intent().putExtra(ActPostPublish.EXTRA_ID, "2")).setup().get();
		publish.findViewById(R.id.publish_accessory).performClick();
		Intent listing = shadowOf(publish).getNextStartedActivity();
		ActAttachmentList list = Robolectric.buildActivity(ActAttachmentList.class, listing).setup().get();
		// what the file browser hands over once its upload is done
		AttachmentManager.getInstance().pickAttachment(Attachment.create("1", "readme.txt"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
		list.findViewById(R.id.holderSetting).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((android.view.ViewGroup) publish.findViewById(R.id.attachment_layout)).getChildCount());

		((EditText) publish.findViewById(R.id.et_posttitle)).setText("附件一份请查收");
		((EditText) publish.findViewById(R.id.et_content)).setText("见附件");
		publish.findViewById(R.id.top_menu_iv_other).performClick();
		settle(() -> shadowOf(publish).getResultIntent() != null);
		assertEquals("1", post(shadowOf(publish).getResultIntent().getStringExtra(ActPostPublish.EXTRA_POST_ID)).get("attachs"));
	}

	@Test
	public void myPostsAndAUsersPostsOpenTheirPages() {
		Intent mine = new Intent().putExtra("_url", UrlBuilder.DEFAULT.getMyTopicsUrl());
		assertTrue(mine.getStringExtra("_url").contains("uuid=10001&ssid=0f1e2d3c4b5a69788796a5b4c3d2e1f0"));
		ActMyPost myPosts = Robolectric.buildActivity(ActMyPost.class, mine).setup().get();
		assertEquals(mine.getStringExtra("_url"), shadowOf((WebView) myPosts.findViewById(R.id.webview)).getLastLoadedUrl());
		Intent hers = new Intent().putExtra("_url", UrlBuilder.DEFAULT.getUserTopicsUrl("10002"));
		ActTaPost herPosts = Robolectric.buildActivity(ActTaPost.class, hers).setup().get();
		assertEquals(hers.getStringExtra("_url"), shadowOf((WebView) herPosts.findViewById(R.id.post_info)).getLastLoadedUrl());
	}

	@Test
	public void theSessionInAForumPagesAddressGoesOverHttps() throws Exception {
		String url = UrlBuilder.DEFAULT.getMyTopicsUrl();
		assertTrue(url, url.startsWith("https://sns.wallhub.example/web/topics?"));
		java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		assertTrue(new String(page.getInputStream().readAllBytes(), "UTF-8").contains("我的新壁纸"));
	}

	@Test
	public void searchOpensTheResultsPage() {
		ActSearch search = Robolectric.buildActivity(ActSearch.class, new Intent().putExtra(ActSearch.TYPE, 2)).setup().get();
		((EditText) search.findViewById(R.id.search_text)).setText(" 星空 ");
		search.findViewById(R.id.search_frame).performClick();
		Intent results = shadowOf(search).getNextStartedActivity();
		assertEquals(UrlBuilder.DEFAULT.getTopicSearchUrl("星空"), results.getStringExtra("_url"));
		ActSearchPost page = Robolectric.buildActivity(ActSearchPost.class, results).setup().get();
		assertEquals(results.getStringExtra("_url"), shadowOf((WebView) page.findViewById(R.id.post_info)).getLastLoadedUrl());
	}
}
