package co.jaldera.showshow.social;

import static org.junit.Assert.assertEquals;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.CommentListRequest;
import co.jaldera.showshow.model.comment.UserProfile;
import co.jaldera.showshow.testsupport.MainThread;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.util.usersystem.UserPreferences;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A comment posted on a wallpaper reaches the server and comes back in the wallpaper's comment list. */
@RunWith(RobolectricTestRunner.class)
public class SubmitCommentTaskTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void seedUserLoggedIn() {
		TestServer.reset();
		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().clear().putString("uuid", "10001")
				.putString("ssid", "0f1e2d3c4b5a69788796a5b4c3d2e1f0").putInt("loginState", 1).commit();
		UserPreferences.getInstance().setUuid("10001");
		UserPreferences.getInstance().setSsid("0f1e2d3c4b5a69788796a5b4c3d2e1f0");
		UserPreferences.getInstance().setLoggedIn(true);
	}

	static void settle(Callable<Boolean> done) throws Exception {
		MainThread.settle(done, 15000);
	}

	@Test
	public void postedCommentIsListedUnderTheWallpaper() throws Exception {
		final String[] outcome = new String[1];
		SubmitCommentTask.create(0, 2L, "浪花真好看").setListener(new CommentSubmitListener() {
			@Override
			public void onStartSubmitComment() {
			}

			@Override
			public void onSuccessSubmitComment(int coin, int charm, int level) {
				outcome[0] = "posted";
			}

			@Override
			public void onFailSubmitComment(int code, String message) {
				outcome[0] = code + " " + message;
			}
		}).execute();
		settle(() -> outcome[0] != null);
		assertEquals("posted", outcome[0]);

		final String[] list = new String[1];
		new CommentListRequest("2", "11", 10, 1).build(new HttpCallback() {
			@Override
			public void onCallback(String response) {
				list[0] = response;
			}
		});
		settle(() -> list[0] != null);
		List comments = UserProfile.parseList(list[0]);
		assertEquals(1, comments.size());
		UserProfile comment = (UserProfile) comments.get(0);
		assertEquals("浪花真好看", comment.content);
		assertEquals("10001", comment.uid);
		assertEquals("小明", comment.username);
	}
}
