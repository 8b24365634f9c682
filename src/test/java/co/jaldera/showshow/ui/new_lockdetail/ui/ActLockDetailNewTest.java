package co.jaldera.showshow.ui.new_lockdetail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog.lock.LockBuyDialog;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.service.LockAndUnLockScreenService;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.ActLockScreen;
import co.jaldera.showshow.util.usersystem.UserPreferences;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActLockDetailNewTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void fresh() {
		TestServer.reset();
		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().putString("uuid", "10001")
				.putString("ssid", "0f1e2d3c4b5a69788796a5b4c3d2e1f0").commit();
		UserPreferences.getInstance().setUuid("10001");
		UserPreferences.getInstance().setSsid("0f1e2d3c4b5a69788796a5b4c3d2e1f0");
		UserPreferences.getInstance().setLoggedIn(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static void settle(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			Thread.sleep(5);
		}
		assertTrue("timed out", done.call());
	}

	@Test
	public void boughtLockScreenDownloadsAndIsApplied() throws Exception {
		final ActLockDetailNew detail = Robolectric.buildActivity(ActLockDetailNew.class,
				new Intent().putExtra("EXTRA_picId", 1L).putExtra("EXTRA_picType", "unlocker_type")).setup().get();
		final TextView title = (TextView) detail.findViewById(R.id.titlebar_title);
		settle(() -> "滑动解锁".equals(title.getText().toString()));

		detail.findViewById(R.id.download_state).performClick();
		final Intent[] started = new Intent[1];
		settle(() -> {
			Intent next = shadowOf(detail).getNextStartedActivity();
			if (next != null && ActLockScreen.class.getName().equals(next.getComponent().getClassName())) started[0] = next;
			return started[0] != null;
		});
		String resource = detail.getFilesDir() + "/ldengine/locker/resource";
		assertEquals(resource, started[0].getStringExtra("unlockResFilePath"));
		assertTrue(new File(resource, "locker.xml").exists());
		assertTrue(ShadowDialog.getLatestDialog() instanceof LockBuyDialog);
		assertTrue(AppSettings.getInstance().isUseLocker());
		Intent service;
		do {
			service = shadowOf(detail).getNextStartedService();
		} while (!LockAndUnLockScreenService.class.getName().equals(service.getComponent().getClassName()));
	}
}
