package co.jaldera.showshow.floatwindow.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.floatwindow.manager.FloatWindowRegistry;
import co.jaldera.showshow.floatwindow.weather.controller.ActSelectCity;
import co.jaldera.showshow.floatwindow.weather.model.CityItem;
import co.jaldera.showshow.floatwindow.zxing.ActTwovcode;
import co.jaldera.showshow.floatwindow.zxing.CaptureActivity;
import co.jaldera.showshow.pay.PayJobsTest;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.ActSetting;
import co.jaldera.showshow.util.init.AppInitializer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

/** The desktop float bar that the app shows at start: its QR code screen, toggles panel and weather. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowJobsTest {
	private DesktopIconView bar;

	@BeforeClass
	public static void startServer() {
		TestServer.start();
	}

	/** The bar is one per process; each test's application gets its own, as a new process would. */
	@Before
	public void showBar() throws Exception {
		Field instance = DesktopIconView.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ContextHolder.appContext = MyApplication.instance;
		AppInitializer.init(MyApplication.instance);
		bar = DesktopIconView.getInstance(MyApplication.instance);
		assertSame(bar.componentPanel, FloatWindowRegistry.getInstance().floatWidget);
	}

	private static void tap(View icon) {
		long now = SystemClock.uptimeMillis();
		icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	private static Intent nextStarted() {
		return shadowOf((Application) MyApplication.instance).getNextStartedActivity();
	}

	@Test
	public void theQrIconOpensTheAppsCodeAndTheScannerAndClosesThem() {
		tap(bar.qrIcon);
		Intent open = nextStarted();
		assertEquals(ActTwovcode.class.getName(), open.getComponent().getClassName());
		ActTwovcode code = Robolectric.buildActivity(ActTwovcode.class, open).setup().get();
		assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.twovcode_image)).getDrawable()).getBitmap());
		code.findViewById(R.id.twovcode_scan).performClick();
		assertEquals(CaptureActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());

		tap(bar.qrIcon);
		assertTrue(code.isFinishing());
	}

	@Test
	public void theTogglesPanelOpensTheSettings() {
		tap(bar.componentIcon);
		assertEquals(View.VISIBLE, bar.componentPanel.getVisibility());
		bar.componentPanel.findViewById(R.id.settingsbutton).performClick();
		assertEquals(ActSetting.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(View.GONE, bar.componentPanel.getVisibility());
	}

	@Test
	public void withoutTheSuperuserAppItsDownloadIsOffered() {
		tap(bar.componentIcon);
		bar.componentPanel.findViewById(R.id.superuserbutton).performClick();
		Intent offer = nextStarted();
		assertEquals(ActDownloadSu.class.getName(), offer.getComponent().getClassName());
		ActDownloadSu su = Robolectric.buildActivity(ActDownloadSu.class, offer).setup().get();
		su.findViewById(R.id.install_button).performClick();
		assertEquals(View.VISIBLE, su.findViewById(R.id.start_layout).getVisibility());
		assertEquals(View.GONE, su.findViewById(R.id.layout_tips).getVisibility());
		assertEquals("下载中", ((android.widget.TextView) su.findViewById(R.id.status_text)).getText().toString());
	}

	@Test
	public void theWeatherPanelPicksACityThatTheServerKeeps() throws Exception {
		PayJobsTest.login();
		tap(bar.weatherIcon);
		assertEquals(View.VISIBLE, bar.weatherPanel.getVisibility());
		bar.weatherPanel.findViewById(R.id.changecityIv).performClick();
		Intent pick = nextStarted();
		assertEquals(ActSelectCity.class.getName(), pick.getComponent().getClassName());

		final ActSelectCity cities = Robolectric.buildActivity(ActSelectCity.class, pick).setup().get();
		ListView list = (ListView) cities.findViewById(R.id.city_list);
		int beijing = 0;
		while (!"北京".equals(((CityItem) list.getAdapter().getItem(beijing)).cityName)) {
			beijing++;
		}
		list.performItemClick(null, beijing, beijing);
		PayJobsTest.settle(() -> cities.isFinishing());
		assertTrue(ShadowToast.showedToast("提交成功！"));
		assertEquals("101010100", TestServer.rows("accounts").get(0).get("locode"));
	}

	@Test
	public void aCityThatTheServerNoLongerKeepsIsReportedAsAnError() throws Exception {
		PayJobsTest.login();
		TestServer.rows("weather").removeIf(w -> "北京".equals(w.get("loname")));
		try {
			final ActSelectCity cities = Robolectric.buildActivity(ActSelectCity.class).setup().get();
			ListView list = (ListView) cities.findViewById(R.id.city_list);
			int beijing = 0;
			while (!"北京".equals(((CityItem) list.getAdapter().getItem(beijing)).cityName)) {
				beijing++;
			}
			final int toasts = ShadowToast.shownToastCount();
			list.performItemClick(null, beijing, beijing);
			PayJobsTest.settle(() -> ShadowToast.shownToastCount() > toasts);
			assertFalse(cities.isFinishing());
			assertFalse(ShadowToast.showedToast("提交成功！"));
		} finally {
			TestServer.reset();
		}
	}

	@Test
	public void onADeviceWithoutBluetoothTheBarAndItsTogglesWork() throws Exception {
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		showBar();
		tap(bar.componentIcon);
		bar.componentPanel.findViewById(R.id.bluetoothbutton).performClick();
		assertEquals(View.VISIBLE, bar.componentPanel.getVisibility());
	}
}
