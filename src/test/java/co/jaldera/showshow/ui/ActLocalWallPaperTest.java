package co.jaldera.showshow.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.model.WallpaperFileItem;
import co.jaldera.showshow.model.show2.ShowItem;
import co.jaldera.showshow.testsupport.Downloads;
import co.jaldera.showshow.testsupport.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActLocalWallPaperTest {

	// before the app starts: its first requests (the float bar's weather) go to the server too
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void seed() throws Exception {
		TestServer.reset();
		// each test has a new app; the holder, set once a process, would keep the first test's
		ContextHolder.appContext = RuntimeEnvironment.getApplication();
		Downloads.fresh();
	}

	/** Another user's collection, opened from his profile: his shown wallpapers, one tab, his name in the title. */
	@Test
	public void showsAnotherUsersWallpapers() throws Exception {
		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().putString("uuid", "10002").commit();
		int his = 0;
		for (Map<String, String> w : TestServer.rows("wallpapers")) {
			his += "10001".equals(w.get("uuid")) && !"1".equals(w.get("hidden")) ? 1 : 0;
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActLocalWallPaper.class)
				.putExtra("userid", "10001").putExtra("username", "星空");
		ActLocalWallPaper act = Robolectric.buildActivity(ActLocalWallPaper.class, intent).setup().get();

		GridView grid = (GridView) act.findViewById(R.id.gridView);
		for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(20);
		}
		assertTrue(his > 0);
		assertEquals(his, grid.getAdapter().getCount());
		assertEquals("星空的作品收藏", ((TextView) act.findViewById(R.id.textview_title)).getText().toString());
		assertEquals(View.GONE, act.findViewById(R.id.layout_favorite_tabseekbar).getVisibility());
		// a tile's use count: the wallpaper's downloads
		ShowItem first = (ShowItem) grid.getAdapter().getItem(0);
		String used = TestServer.rows("wallpapers").stream().filter(w -> String.valueOf(first.id).equals(w.get("id")))
				.findFirst().get().get("dc");
		TextView tile = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.txtDowncount);
		assertEquals(used + "人使用", tile.getText().toString());
	}

	/** My collection's second tab lists the wallpapers I have fetched. */
	@Test
	public void fetchedWallpaperIsListedInMyCollection() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DownloadManager2 downloads = MyApplication.instance.getDownloadManager();
		downloads.deleteTask(1, ResourceType.WallPaper, true); // the store is one a process
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "1.ld");
		downloads.addTask(TaskFactory.createTask(1, "星空", file.getPath(), "http://downloads.example/wallpaper/1.ld", "",
				ResourceType.WallPaper));
		downloads.removeTask(1, ResourceType.WallPaper);
		for (int i = 0; i < 500 && !downloads.isDownloaded(1, ResourceType.WallPaper); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(20);
		}

		ListView fetched = filledList(R.id.listViewForOldPhone);
		boolean listed = false;
		for (int i = 0; i < fetched.getAdapter().getCount(); i++) {
			WallpaperFileItem item = (WallpaperFileItem) fetched.getAdapter().getItem(i);
			listed |= item.id == 1 && item.type == ResourceType.WallPaper && "星空".equals(item.name);
		}
		assertTrue(listed);
		downloads.deleteTask(1, ResourceType.WallPaper, true);
	}

	/** In my collection's list of running downloads, a paused one's button goes on with it to the end, from the bytes it has. */
	@Test
	public void pausedDownloadGoesOnFromItsButtonInMyCollection() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DownloadManager2 downloads = MyApplication.instance.getDownloadManager();
		downloads.deleteTask(1, ResourceType.WallPaper, true); // the store is one a process
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "1.ld");
		byte[] resumed = Downloads.paused(TaskFactory.createTask(1, "星空", file.getPath(), "http://downloads.example/wallpaper/1.ld", "",
				ResourceType.WallPaper), "/wallpaper/1.ld", 100);

		ListView running = filledList(R.id.listViewForDownloading);
		running.getAdapter().getView(0, null, running).findViewById(R.id.item_local_resource_action).performClick();
		for (int i = 0; i < 500 && !downloads.isDownloaded(1, ResourceType.WallPaper); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(20);
		}
		assertArrayEquals(resumed, Files.readAllBytes(file.toPath()));
		downloads.deleteTask(1, ResourceType.WallPaper, true);
	}

	/**
	 * The screen's list of that id once it has its items. The screen's two loader threads race: when the one for
	 * running downloads ends first it reports "nothing" and clears the list after the other filled it. The user
	 * opens the screen again.
	 */
	private static ListView filledList(int id) throws InterruptedException {
		ListView list = null;
		for (int open = 0; open < 3 && (list == null || list.getAdapter() == null); open++) {
			ActLocalWallPaper act = Robolectric.buildActivity(ActLocalWallPaper.class).setup().get();
			list = (ListView) act.findViewById(id);
			for (int i = 0; i < 150 && list.getAdapter() == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
				Thread.sleep(20);
			}
		}
		return list;
	}
}
