package co.jaldera.showshow.diy.font.selectbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import co.jaldera.showshow.testsupport.TestServer;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActFontBackgroundTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void theFontWallpaperBackgroundsComeFromTheServer() throws Exception {
		ActFontBackground backgrounds = Robolectric.buildActivity(ActFontBackground.class).setup().get();
		for (int i = 0; i < 100 && backgrounds.getGridView().getAdapter() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}

		assertEquals(View.VISIBLE, backgrounds.getGridView().getVisibility());
		assertTrue(backgrounds.getGridView().getAdapter() != null);
		assertEquals(TestServer.rows("fontbgs").size(), backgrounds.getGridView().getAdapter().getCount());
	}
}
