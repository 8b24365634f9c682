package co.jaldera.showshow.diy.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.diy.share.DiyWallpaperBuilder;
import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.ActDownloadUnlocker;
import co.jaldera.showshow.util.usersystem.UserPreferences;
import co.jaldera.showshow.wxapi.WXEntryActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jdom2.Element;
import org.jdom2.filter.Filters;
import org.jdom2.input.SAXBuilder;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActDiyPublishWallpaperTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	private static String jpg(String path) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.MAGENTA);
		new File(path).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return path;
	}

	private static boolean published(String title) {
		for (Map<String, String> w : TestServer.rows("wallpapers")) {
			if (title.equals(w.get("title")) && "10001".equals(w.get("uuid"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aComposedWallpaperIsZippedUploadedThenListedAndShared() throws Exception {
		TestServer.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().clear().putString("uuid", "10001")
				.putString("ssid", "0f1e2d3c4b5a69788796a5b4c3d2e1f0").putString("nickname", "小明").commit();
		UserPreferences.getInstance().setLoggedIn(true);
		DiyInfoHolder.clear();
		DiyInfoHolder holder = DiyInfoHolder.getInstance();
		holder.addCustomizeBgInfo(new DiyInfoHolder.CustomizeBgInfo(360, 640, jpg(StoragePaths.cachePath + "bg.jpg")));
		File modifier = new File(ContextHolder.appContext.getFilesDir(), "modifier/effect1.xml");
		modifier.getParentFile().mkdirs();
		Files.write(modifier.toPath(), "<modifier type=\"fade\" duration=\"1000\"/>".getBytes("UTF-8"));
		holder.set_modifierBgPath(modifier.getPath());
		new DiyWallpaperBuilder().build();
		String[] previews = new String[3];
		for (int i = 0; i < 3; i++) {
			previews[i] = jpg(StoragePaths.cachePath + "preview" + i + ".jpg");
		}
		holder.setPreviewPicturePath(previews);

		ActDiyPublishWallpaper publish = Robolectric.buildActivity(ActDiyPublishWallpaper.class).setup().get();
		((EditText) publish.findViewById(R.id.name_group).findViewById(R.id.edit)).setText("我的DIY");
		((EditText) publish.findViewById(R.id.desc_group).findViewById(R.id.edit)).setText("第一张");
		((EditText) publish.findViewById(R.id.edit1)).setText("风景");
		shadowOf(Looper.getMainLooper()).idle();
		publish.findViewById(R.id.btn_publish).performClick();
		for (int i = 0; i < 150 && !publish.isFinishing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		}

		assertTrue(published("我的DIY"));
		// each picture and the modifier that a scene of the package names, relative to its folder, is in it
		Map<String, byte[]> ld = uploadedPackage("我的DIY");
		int named = 0;
		for (String name : ld.keySet()) {
			if (name.endsWith("/locker.xml")) {
				String folder = name.substring(0, name.lastIndexOf('/') + 1);
				Element scene = new SAXBuilder().build(new ByteArrayInputStream(ld.get(name))).getRootElement();
				for (Element e : scene.getDescendants(Filters.element())) {
					for (String file : new String[] { e.getAttributeValue("src"), e.getAttributeValue("modifier") }) {
						if (file != null) {
							assertTrue(file, ld.containsKey(folder + file));
							named++;
						}
					}
				}
			}
		}
		assertEquals(2, named);
		assertEquals(WXEntryActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
		assertEquals(ActDownloadUnlocker.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutATitleNothingIsUploaded() throws Exception {
		int before = TestServer.rows("wallpapers").size();
		ActDiyPublishWallpaper publish = Robolectric.buildActivity(ActDiyPublishWallpaper.class).setup().get();
		publish.publishWallpaper();
		for (int i = 0; i < 20 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(publish.getString(R.string.dw_not_fill_title_or_desc),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
		assertEquals(before, TestServer.rows("wallpapers").size());
	}

	@Test
	public void aNameCountsChineseAsOneAndOtherCharactersAsHalf() {
		assertEquals(2.0, ActDiyPublishWallpaper.length("ab中"), 0);
		assertEquals(2.0, ActDiyPublishWallpaper.length("a中"), 0);
	}

	/** The package that the server keeps for the work of that title, entry by entry, as another device downloads it. */
	private static Map<String, byte[]> uploadedPackage(String title) throws Exception {
		Map<String, byte[]> entries = new HashMap<>();
		for (Map<String, String> w : TestServer.rows("wallpapers")) {
			if (title.equals(w.get("title"))) {
				File ld = File.createTempFile("uploaded", ".ld");
				ld.deleteOnExit();
				try (InputStream in = new URL(w.get("downurl")).openStream()) {
					Files.copy(in, ld.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				try (ZipFile zip = new ZipFile(ld)) {
					for (ZipEntry entry : Collections.list(zip.entries())) {
						entries.put(entry.getName(), zip.getInputStream(entry).readAllBytes());
					}
				}
			}
		}
		return entries;
	}
}
