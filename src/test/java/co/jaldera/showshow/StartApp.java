package co.jaldera.showshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.ActSplash;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start command (README): Robolectric as the app's host. It starts the stand-in server, then the application and
 * the launcher that the manifest names, and does what the system and the user do: it runs the clock, starts each
 * activity that the app asks for, swipes a guide on and taps the button of a dialog or guide page that waits for the user. It prints what
 * each screen shows and saves the main screen as target/main-screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void start() throws Exception {
		// the device: a mounted card with free space, as the DIY tab asks for
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
		Activity screen = Robolectric.buildActivity(ActSplash.class, launcher()).setup().get();
		for (int step = 0; step < 8 && !isMain(screen); step++) {
			show(screen);
			Intent next = waitForNextScreen(screen);
			screen = Robolectric.buildActivity(classOf(next), next).setup().get();
		}
		waitFor(screen, 2);
		idle(3000);
		show(screen);
		save(screen, new File("target/main-screen.png"));
		// the main screen's own buttons: the "more" pane, then the message button (shown when there is mail) and the tabs
		tap(screen, R.id.actHead_moreButton);
		System.out.println("  more pane: " + texts(screen.findViewById(R.id.repeat)));
		for (int id : new int[] {R.id.actBottombarSlide_messageBtn, R.id.abs_diy, R.id.abs_essence}) {
			Intent next = tap(screen, id);
			if (next != null) {
				show(Robolectric.buildActivity(classOf(next), next).setup().get());
			}
		}
	}

	private static Intent tap(Activity a, int id) throws Exception {
		View v = a.findViewById(id);
		if (v == null || !v.isShown() || !v.performClick()) {
			return null;
		}
		idle(1000);
		return shadowOf(a.getApplication()).getNextStartedActivity();
	}

	private static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	private static boolean isMain(Activity a) {
		return a.getClass().getName().endsWith(".ActDownloadWallPaper") || a.getClass().getName().endsWith(".ActDownloadUnlocker");
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	/** Runs the clock until the app asks for another screen; a dialog or a last guide page waiting for the user is tapped. */
	private static Intent waitForNextScreen(Activity a) throws Exception {
		for (int i = 0; i < 240; i++) {
			idle(250);
			Intent next = shadowOf(a.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				return next;
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
				tapLast(dialog.getWindow().getDecorView());
			} else if (i % 8 == 7 && !swipe(a.getWindow().getDecorView())) {
				tapLast(a.getWindow().getDecorView());
			}
		}
		throw new AssertionError("no next screen from " + a.getClass().getName());
	}

	/** Waits until the main screen's list shows at least n items from the server. */
	private static void waitFor(Activity a, int n) throws Exception {
		for (int i = 0; i < 240 && count(a.getWindow().getDecorView()) < n; i++) {
			idle(250);
		}
	}

	private static int count(View v) {
		if (v instanceof AdapterView && v.isShown() && ((AdapterView<?>) v).getAdapter() != null) {
			return ((AdapterView<?>) v).getAdapter().getCount();
		}
		int n = 0;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				n = Math.max(n, count(((ViewGroup) v).getChildAt(i)));
			}
		}
		return n;
	}

	private static void idle(long millis) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Thread.sleep(20);
	}

	/** Swipes a pager that waits for the user on to its next page. */
	private static boolean swipe(View v) {
		if (v instanceof ViewPager && v.isShown()) {
			ViewPager pager = (ViewPager) v;
			if (pager.getAdapter() != null && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
				pager.setCurrentItem(pager.getCurrentItem() + 1);
				return true;
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (swipe(((ViewGroup) v).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	/** Taps the last visible clickable view: a dialog's confirm button, a guide's last-page button. */
	private static boolean tapLast(View v) {
		if (v instanceof ViewGroup) {
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				if (tapLast(((ViewGroup) v).getChildAt(i))) {
					return true;
				}
			}
		}
		return v.isShown() && v.isClickable() && v.performClick();
	}

	private static void show(Activity a) {
		System.out.println("screen " + a.getClass().getName() + ": " + texts(a.getWindow().getDecorView()));
	}

	private static String texts(View v) {
		StringBuilder out = new StringBuilder();
		if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append('[').append(((TextView) v).getText()).append("] ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out.toString();
	}

	private static void save(Activity a, File file) throws Exception {
		View root = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("main screen saved as " + file.getAbsolutePath());
	}
}
