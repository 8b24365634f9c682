package co.jaldera.showshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.receiver.UnLockerDataReceiver;
import co.jaldera.showshow.service.LockAndUnLockScreenService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock screen: brought up on screen off and after boot while it is on, its weather, leaving it for the app. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenShowTest {
	private Application app;

	/** Before the application starts: its first requests resolve the app's hosts to the server. */
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void fresh() {
		LockScreenListsTest.login();
		app = RuntimeEnvironment.getApplication();
	}

	private Intent nextActivity() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void screenOffBringsUpTheLockScreenThroughTheService() {
		AppSettings.getInstance().setUseLocker(true);
		Robolectric.buildService(LockAndUnLockScreenService.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Intent lock = nextActivity();
		assertEquals(ActLockScreen.class.getName(), lock.getComponent().getClassName());
		assertEquals(app.getFilesDir() + "/ldengine/locker/resource", lock.getStringExtra("unlockResFilePath"));
	}

	@Test
	public void bootShowsTheLockScreenOnlyWhenItIsOn() throws Exception {
		AppSettings.getInstance().setUseLocker(false);
		LockScreenListsTest.deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(nextActivity());

		AppSettings.getInstance().setUseLocker(true);
		LockScreenListsTest.deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(ActLockScreen.class.getName(), nextActivity().getComponent().getClassName());
		Intent service;
		do {
			service = shadowOf(app).getNextStartedService();
		} while (!LockAndUnLockScreenService.class.getName().equals(service.getComponent().getClassName()));
	}

	@Test
	public void lockScreenShowsTheSavedCitysWeatherAndLeavesForTheWeatherOverlay() throws Exception {
		LockScreenListsTest.deliver(new Intent(UnLockerDataReceiver.ACTION_LOCALCODE).putExtra(UnLockerDataReceiver.TAG_LOCALCODE, "101010100"));
		assertEquals("101010100", app.getSharedPreferences("cityweather", 0).getString("locode", null));

		ActLockScreen lock = Robolectric.buildActivity(ActLockScreen.class).setup().get();
		LockScreenListsTest.settle(() -> !".....".equals(ActLockScreen.getInfromation()));
		assertEquals("-2℃  晴 [北京]", ActLockScreen.getInfromation());

		ActLockScreen.openDialog();
		assertTrue(lock.isFinishing());
		Intent main = shadowOf(lock).getNextStartedActivity();
		assertEquals(ActDownloadUnlocker.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("isfromunlocker", false));
		assertEquals(0, app.getSharedPreferences("unlockerweather", 0).getLong("weatherUpdateTime", -1));
	}
}
