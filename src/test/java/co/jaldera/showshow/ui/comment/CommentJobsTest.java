package co.jaldera.showshow.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.comment.view.MyCommentListView;
import co.jaldera.showshow.model.comment.ResourceDetail;
import co.jaldera.showshow.model.comment.UserCard;
import co.jaldera.showshow.model.comment.UserProfile;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;
import co.jaldera.showshow.ui.web.ForumJobsTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My comments grouped by what they are on, who liked a work, a comment liked and who liked it. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void fresh() {
		TestServer.reset();
		ForumJobsTest.login();
	}

	@Test
	public void myCommentsAreGroupedByWork() throws Exception {
		ActMyComment screen = Robolectric.buildActivity(ActMyComment.class).setup().get();
		final MyCommentListView list = (MyCommentListView) screen.findViewById(R.id.myComment);
		// the placeholder group goes once the server's page is in
		ForumJobsTest.settle(() -> !"加载中..".equals(((ResourceDetail) list.getExpandableListAdapter().getGroup(0)).resName));
		ExpandableListAdapter groups = list.getExpandableListAdapter();
		assertEquals(1, groups.getGroupCount());
		assertEquals("14", String.valueOf(((ResourceDetail) groups.getGroup(0)).resType));
		assertEquals(1, groups.getChildrenCount(0));
	}

	@Test
	public void likersOfAWorkAreListedAndCounted() throws Exception {
		ActAppreciate screen = Robolectric.buildActivity(ActAppreciate.class,
				new Intent().putExtra("resid", "1").putExtra("restype", "11").putExtra("rate", "1")).setup().get();
		final ListView users = (ListView) screen.findViewById(R.id.comment_appreciate_user_list);
		ForumJobsTest.settle(() -> users.getAdapter() != null && users.getAdapter().getCount() == 2);
		assertTrue(((TextView) screen.findViewById(R.id.titlebar_title)).getText().toString().contains("2"));
	}

	/** A comment's like bar in the wallpaper detail likes it on the server; the dialog's button lists who liked it. */
	@Test
	public void aCommentIsLikedAndItsLikersListed() throws Exception {
		ActWallpaperDetailNew detail = Robolectric.buildActivity(ActWallpaperDetailNew.class,
				new Intent().putExtra("wallpaperid", 1L)).setup().get();
		ForumJobsTest.settle(() -> detail.findViewById(R.id.list) != null); // the comments' list comes with the detail's reply
		final ListView comments = (ListView) detail.findViewById(R.id.list);
		ForumJobsTest.settle(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 1);
		int row = 0;
		while (!"2".equals(((UserProfile) comments.getAdapter().getItem(row)).id)) row++; // not liked by 10001 yet
		comments.getAdapter().getView(row, null, comments).findViewById(R.id.global_element_reply_divider).performClick();
		ForumJobsTest.settle(() -> TestServer.rows("commentlikes").stream()
				.anyMatch(l -> "2".equals(l.get("commentid")) && "10001".equals(l.get("uuid"))));
		ForumJobsTest.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();

		ActRateThisComment screen = Robolectric.buildActivity(ActRateThisComment.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		final ListView users = (ListView) screen.findViewById(R.id.list_user);
		ForumJobsTest.settle(() -> users.getAdapter() != null && users.getAdapter().getCount() == 2);
		assertEquals("小明", ((UserCard) users.getAdapter().getItem(1)).username);
	}
}
