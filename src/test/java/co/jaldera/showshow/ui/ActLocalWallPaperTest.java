package co.jaldera.showshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.testsupport.TestServer;

import java.time.Duration;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActLocalWallPaperTest {

	// before the app starts: its first requests (the float bar's weather) go to the server too
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/** Another user's collection, opened from his profile: his shown wallpapers, one tab, his name in the title. */
	@Test
	public void showsAnotherUsersWallpapers() throws Exception {
		TestServer.reset();
		// where the app keeps its user: the context of the first app of this JVM
		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().clear().putString("uuid", "10002").commit();
		int his = 0;
		for (Map<String, String> w : TestServer.rows("wallpapers")) {
			his += "10001".equals(w.get("uuid")) && !"1".equals(w.get("hidden")) ? 1 : 0;
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActLocalWallPaper.class)
				.putExtra("userid", "10001").putExtra("username", "星空");
		ActLocalWallPaper act = Robolectric.buildActivity(ActLocalWallPaper.class, intent).setup().get();

		GridView grid = (GridView) act.findViewById(R.id.gridView);
		for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(20);
		}
		assertTrue(his > 0);
		assertEquals(his, grid.getAdapter().getCount());
		assertEquals("星空的作品收藏", ((TextView) act.findViewById(R.id.textview_title)).getText().toString());
		assertEquals(View.GONE, act.findViewById(R.id.layout_favorite_tabseekbar).getVisibility());
	}
}
