package co.jaldera.showshow.wallpapernotification;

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
import android.os.Looper;
import android.widget.TextView;

import cn.alrelio.ldengine.locker.manager.LockerManager;
import cn.seltavex.framework.model.DownloadInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.testsupport.WallpaperManagerShadow;
import co.jaldera.showshow.ui.ActDownloadEssence;
import co.jaldera.showshow.util.wallpaper.RandomSwitchWallpaper;
import co.jaldera.showshow.util.wallpaper.WallpaperPrefHelperImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class WallpaperNotificationTest {

	static DownloadInfo downloaded(Application app, long id, String scene) throws Exception {
		File ld = new File(app.getCacheDir(), id + ".ld");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ld));
		zip.putNextEntry(new ZipEntry("resource/locker.xml"));
		zip.write(scene.getBytes("UTF-8"));
		zip.close();
		WallpaperPrefHelperImpl.getInstance().setName((int) id, "壁纸" + id);
		return TaskFactory.createTask(id, "壁纸" + id, ld.getPath(), "", "", ResourceType.WallPaper);
	}

	/** Delivers an intent to the receiver the manifest names for its action, as the notification's buttons do. */
	public static void deliver(Intent intent) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(NWBroadCastReceiver.class.getName(), found.get(0).activityInfo.name);
		((BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void switchingWallpaperShowsTheOtherOneInTheStatusBarUntilClosed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		List<DownloadInfo> recent = Arrays.asList(downloaded(app, 1, "<one/>"), downloaded(app, 2, "<two/>"));
		WallpaperPrefHelperImpl.getInstance().setCurrentWallpaperId(1);

		RandomSwitchWallpaper.switchWallpaper(recent);

		int now = WallpaperPrefHelperImpl.getInstance().getCurrentWallpaperId();
		assertTrue(now == 1 || now == 2);
		assertTrue(new File(LockerManager.ROOT_WALLPAPER_PATH, "resource/locker.xml").exists()
				|| new File(LockerManager.ROOT_WALLPAPER_PATH2, "resource/locker.xml").exists());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(notifications).getNotification(222));

		deliver(new Intent("nw.close"));
		assertNull(shadowOf(notifications).getNotification(222));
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
