package co.jaldera.showshow.util.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import cn.alrelio.ldengine.locker.manager.LockerManager;
import co.jaldera.showshow.service.LDWallpaperService;
import co.jaldera.showshow.testsupport.WallpaperManagerShadow;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class LDSwitchWallpaperCommendReceiverTest {

	/** A downloaded wallpaper: the scene's zip, as the server sends a .ld file. */
	static File wallpaperFile(Application app) throws Exception {
		File ld = new File(app.getCacheDir(), "7.ld");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ld));
		zip.putNextEntry(new ZipEntry("resource/locker.xml"));
		zip.write("<locker/>".getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		return ld;
	}

	/**
	 * Sends the ordered broadcast to the receiver that the manifest names for its action (Robolectric
	 * delivers to registered receivers only, so the one found is registered for the call).
	 */
	static void sendOrdered(Intent intent) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(1, found.size());
		BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).newInstance();
		app.registerReceiver(receiver, new IntentFilter(intent.getAction()));
		app.sendOrderedBroadcast(intent, null);
		shadowOf(Looper.getMainLooper()).idle();
		app.unregisterReceiver(receiver);
	}

	static Intent setWallpaper(File ld) {
		return new Intent("co.jaldera.showshow.setLDWallpaper").putExtra("ldFile", ld.getPath())
				.putExtra("ldId", "7").putExtra("ldName", "星空").putExtra("ldAuthor", "小明").putExtra("ldSaveData", false);
	}

	@Test
	public void setWallpaperUnpacksTheSceneAndOpensTheLiveWallpaperPicker() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNewTest.livePickerInstalled();

		sendOrdered(setWallpaper(wallpaperFile(app)));

		File scene = new File(LockerManager.ROOT_CURRENT_PATH, "resource/locker.xml");
		assertTrue(scene.exists());
		assertEquals("<locker/>", new String(Files.readAllBytes(scene.toPath()), "UTF-8"));
		assertEquals(7, WallpaperPrefHelperImpl.getInstance().getCurrentWallpaperId());
		Intent picked = shadowOf(app).getNextStartedActivity();
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picked.getAction());
		assertEquals(new ComponentName(app, LDWallpaperService.class),
				picked.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void aSwitchWithABlankIdIsSetAsALocalWallpaper() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNewTest.livePickerInstalled();

		sendOrdered(setWallpaper(wallpaperFile(app)).putExtra("ldId", ""));

		assertTrue(new File(LockerManager.ROOT_CURRENT_PATH, "resource/locker.xml").exists());
		assertEquals(-1000, WallpaperPrefHelperImpl.getInstance().getCurrentWallpaperId());
	}

	/** A local wallpaper whose manifest cannot be read is still set; its stored details stay as they were. */
	@Test
	public void aLocalWallpaperWithAnUnreadableManifestIsSet() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNewTest.livePickerInstalled();
		File ld = new File(app.getCacheDir(), "8.ld");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ld));
		zip.putNextEntry(new ZipEntry("manifest.xml"));
		zip.write("<manifest".getBytes("UTF-8"));
		zip.close();

		sendOrdered(setWallpaper(ld).putExtra("ldId", ""));

		assertEquals(-1000, WallpaperPrefHelperImpl.getInstance().getCurrentWallpaperId());
	}

	@Test
	public void withoutALiveWallpaperPickerNothingIsUnpacked() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String before = LockerManager.ROOT_CURRENT_PATH;

		sendOrdered(setWallpaper(wallpaperFile(app)));

		assertEquals(before, LockerManager.ROOT_CURRENT_PATH);
		assertTrue(!new File(LockerManager.ROOT_CURRENT_PATH, "resource/locker.xml").exists());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}
}
