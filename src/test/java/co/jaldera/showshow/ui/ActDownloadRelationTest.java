package co.jaldera.showshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.UserSummary;
import co.jaldera.showshow.testsupport.TestServer;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActDownloadRelationTest {

	// before the app starts: its first requests (the float bar's weather) go to the server too
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void listsTheUsersWhoDownloadedTheWallpaper() throws Exception {
		TestServer.reset();
		Application app = RuntimeEnvironment.getApplication();
		ActDownloadRelation.show(app, 1, 2, ActDownloadRelation.TYPE_WALLPAPER);
		Intent intent = shadowOf(app).getNextStartedActivity();
		ActDownloadRelation act = Robolectric.buildActivity(ActDownloadRelation.class, intent).setup().get();

		ListView users = (ListView) act.findViewById(R.id.relation_list);
		for (int i = 0; i < 500 && users.getAdapter() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(20);
		}
		assertTrue(users.getAdapter() != null);
		assertEquals(2, users.getAdapter().getCount());
		String both = ((UserSummary) users.getAdapter().getItem(0)).uuid + ((UserSummary) users.getAdapter().getItem(1)).uuid;
		assertTrue(both.contains("10002") && both.contains("10003"));
	}
}
