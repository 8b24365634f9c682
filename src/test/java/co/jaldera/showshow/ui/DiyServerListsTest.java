package co.jaldera.showshow.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.CombineSpecialBean;
import co.jaldera.showshow.diy.template.model.DiyTemplateBean;
import co.jaldera.showshow.diy.search.ActSearchTempLate;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.model.resource2.ResourceInfo;
import co.jaldera.showshow.testsupport.Downloads;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.util.usersystem.UserPreferences;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The DIY lists the stand-in server feeds: the template tabs, a template search, a user's published DIY wallpapers,
 * which their owner can delete. */
@RunWith(RobolectricTestRunner.class)
public class DiyServerListsTest {
	/** Before the app starts, so that its hosts already point at the server. */
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void seedData() throws Exception {
		TestServer.reset();
		Downloads.fresh();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void theOpenTemplateTabListsEveryTemplate() throws Exception {
		ActDiyPickTemplate templates = Robolectric.buildActivity(ActDiyPickTemplate.class).setup().get();
		ViewPager pager = (ViewPager) templates.findViewById(R.id.pager);
		Fragment all = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
		final GridView grid = (GridView) all.getView().findViewById(R.id.gridview);

		waitFor(() -> grid.getAdapter().getCount() > 0);
		assertEquals(TestServer.rows("templates").size(), grid.getAdapter().getCount());
	}

	@Test
	public void aPickedTemplateIsDownloadedAndBecomesAnEffectOfTheWallpaper() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		CombineSpecialBean.getInstance().removeAllSpecilaBeans();
		ActDiyPickTemplate templates = Robolectric.buildActivity(ActDiyPickTemplate.class,
				new Intent().putExtra("position", 0)).setup().get();
		ViewPager pager = (ViewPager) templates.findViewById(R.id.pager);
		Fragment all = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
		final GridView grid = (GridView) all.getView().findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		DiyTemplateBean picked = (DiyTemplateBean) grid.getAdapter().getItem(0);

		grid.performItemClick(null, 0, 0);
		final Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.confirmBtn).performClick();
		waitFor(() -> dialog.findViewById(R.id.buttombtn).getVisibility() == View.VISIBLE
				&& dialog.findViewById(R.id.download_ui).getVisibility() != View.VISIBLE);
		dialog.findViewById(R.id.confirmBtn).performClick();

		waitFor(() -> templates.isFinishing());
		CombineSpecialBean effect = (CombineSpecialBean) CombineSpecialBean.getInstance().getcombineSpecialBeans().get(0);
		assertEquals((long) picked.id, effect.getId());
		assertTrue(new File(effect.getZipPath()).length() > 0);
	}

	@Test
	public void aUsersPageListsTheDiyWallpapersTheyPublished() throws Exception {
		ActLocalDiyWallPaper mine = Robolectric.buildActivity(ActLocalDiyWallPaper.class,
				new Intent().putExtra("userid", "10001").putExtra("username", "小明")).setup().get();
		final GridView grid = (GridView) mine.findViewById(R.id.frag_diy_nos_grid);

		waitFor(() -> grid.getAdapter() != null);
		int published = 0;
		for (Map<String, String> w : TestServer.rows("wallpapers")) {
			if ("10001".equals(w.get("uuid")) && "1".equals(w.get("diy"))) {
				published++;
			}
		}
		assertEquals(published, grid.getAdapter().getCount());
		// a tile's use count: the wallpaper's downloads
		ResourceInfo first = (ResourceInfo) grid.getAdapter().getItem(0);
		String used = TestServer.rows("wallpapers").stream().filter(w -> String.valueOf(first.resourceId).equals(w.get("id")))
				.findFirst().get().get("dc");
		TextView tile = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_wallpaper_download_count);
		assertEquals(used + "人使用", tile.getText().toString());
	}

	@Test
	public void theOwnerDeletesOneOfTheirDiyWallpapers() throws Exception {
		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().clear().putString("uuid", "10001")
				.putString("ssid", "0f1e2d3c4b5a69788796a5b4c3d2e1f0").commit();
		UserPreferences.getInstance().setLoggedIn(true);
		ActLocalDiyWallPaper mine = Robolectric.buildActivity(ActLocalDiyWallPaper.class,
				new Intent().putExtra("userid", "10001").putExtra("username", "小明")).setup().get();
		final GridView grid = (GridView) mine.findViewById(R.id.frag_diy_nos_grid);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		final int before = TestServer.rows("wallpapers").size();

		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_wallpaper_oddlayout_delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

		waitFor(() -> TestServer.rows("wallpapers").size() == before - 1);
	}

	/** A DIY wallpaper whose download stopped half way (the network went) goes on from the bytes it has when it is set again. */
	@Test
	public void aPausedDiyWallpaperDownloadGoesOnWhenItIsSetAgain() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActLocalDiyWallPaper mine = Robolectric.buildActivity(ActLocalDiyWallPaper.class,
				new Intent().putExtra("userid", "10001").putExtra("username", "小明")).setup().get();
		final GridView grid = (GridView) mine.findViewById(R.id.frag_diy_nos_grid);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		final ResourceInfo first = (ResourceInfo) grid.getAdapter().getItem(0);
		byte[] resumed = Downloads.paused(TaskFactory.createTask(first.resourceId, first.title, first.localPath, first.downloadUrl,
				first.titlePage, ResourceType.DiyWallpaper), new URL(first.downloadUrl).getPath(), 100);
		final DownloadManager2 downloads = MyApplication.instance.getDownloadManager();

		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_wallpaper_oddlayout_setup).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

		waitFor(() -> downloads.isDownloaded(first.resourceId, ResourceType.DiyWallpaper));
		assertArrayEquals(resumed, Files.readAllBytes(Paths.get(first.localPath)));
		downloads.deleteTask(first.resourceId, ResourceType.DiyWallpaper, true);
	}

	@Test
	public void aTemplateSearchListsTheTemplatesWhoseNameHasTheWord() throws Exception {
		ActSearchTempLate search = Robolectric.buildActivity(ActSearchTempLate.class).setup().get();
		((EditText) search.findViewById(R.id.et_search)).setText("时钟");
		search.findViewById(R.id.iv_search_btn).performClick();
		final GridView grid = (GridView) search.findViewById(R.id.gridview);

		waitFor(() -> grid.getAdapter().getCount() > 0);
		int named = 0;
		for (Map<String, String> t : TestServer.rows("templates")) {
			if (t.get("title").contains("时钟")) {
				named++;
			}
		}
		assertEquals(named, grid.getAdapter().getCount());
	}
}
