package co.jaldera.showshow.wallpapernotification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.alrelio.ldengine.locker.manager.LockerManager;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.testsupport.Downloads;
import co.jaldera.showshow.testsupport.MainThread;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.testsupport.WallpaperManagerShadow;
import co.jaldera.showshow.ui.ActDownloadEssence;
import co.jaldera.showshow.util.wallpaper.WallpaperPrefHelperImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class WallpaperNotificationTest {

	// before the app starts: its first requests (the float bar's weather) go to the server too
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/** Delivers an intent to the receiver the manifest names for its action, as the notification's buttons do. */
	public static void deliver(Intent intent) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(NWBroadCastReceiver.class.getName(), found.get(0).activityInfo.name);
		((BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** With two wallpapers downloaded, the notification's 切换 puts the other one's scene in place and shows it in the status bar until closed. */
	@Test
	public void switchingWallpaperShowsTheOtherOneInTheStatusBarUntilClosed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Downloads.fresh();
		DownloadManager2 downloads = MyApplication.instance.getDownloadManager();
		for (long id = 1; id <= 2; id++) {
			downloads.addTask(TaskFactory.createTask(id, "壁纸" + id, new File(app.getFilesDir(), id + ".ld").getPath(),
					"http://downloads.example/wallpaper/" + id + ".ld", "", ResourceType.WallPaper));
			downloads.removeTask(id, ResourceType.WallPaper);
		}
		MainThread.waitFor(() -> downloads.isDownloaded(1, ResourceType.WallPaper) && downloads.isDownloaded(2, ResourceType.WallPaper));
		AppSettings.getInstance().setCurrentWallpaperId(1); // set before: the switch takes the other one

		deliver(new Intent("nw.cut"));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		MainThread.waitFor(() -> shadowOf(notifications).getNotification(222) != null);

		assertEquals(2, WallpaperPrefHelperImpl.getInstance().getCurrentWallpaperId());
		ZipFile two = new ZipFile(new File(app.getFilesDir(), "2.ld"));
		assertArrayEquals(two.getInputStream(two.getEntry("resource/bg.png")).readAllBytes(),
				Files.readAllBytes(new File(LockerManager.ROOT_CURRENT_PATH, "resource/bg.png").toPath()));
		two.close();
		deliver(new Intent("nw.close"));
		assertNull(shadowOf(notifications).getNotification(222));
		downloads.deleteTask(1, ResourceType.WallPaper, true);
		downloads.deleteTask(2, ResourceType.WallPaper, true);
	}

	@Test
	public void essenceButtonOpensTheEssenceScreen() throws Exception {
		deliver(new Intent("nw.essence"));

		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActDownloadEssence.class.getName(), next.getComponent().getClassName());
	}

	/** After boot, without our live wallpaper running, a dialog offers to set it; 设置 opens the system's live wallpaper screen. */
	@Test
	public void afterBootWithoutOurWallpaperADialogOffersToSetIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		assertTrue(app.getPackageManager().queryBroadcastReceivers(boot, 0).stream()
				.anyMatch(r -> BootCompletedReceiver.class.getName().equals(r.activityInfo.name)));
		new BootCompletedReceiver().onReceive(app, boot);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("您当前没有动态壁纸是否设置？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", shadowOf(app).getNextStartedActivity().getAction());
	}
}
