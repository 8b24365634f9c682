package co.jaldera.showshow.download3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.seltavex.framework.model.DownloadInfo;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.testsupport.Downloads;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.wallpaper.cache.DownloadDataManager;
import co.jaldera.showshow.wallpaper.cache.LocalDataListener;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {

	// before the app starts: its first requests (the float bar's weather) go to the server too
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	DownloadManager2 manager;
	File target;

	@Before
	public void setUp() throws Exception {
		Downloads.fresh();
		manager = MyApplication.instance.getDownloadManager();
		target = new File(MyApplication.instance.getFilesDir(), "1.ld");
	}

	/** Adds the wallpaper's task and starts it, the two calls every download button makes. */
	void download() throws Exception {
		manager.addTask(TaskFactory.createTask(1, "星空", target.getPath(), "http://downloads.example/wallpaper/1.ld", "",
				ResourceType.WallPaper));
		manager.removeTask(1, ResourceType.WallPaper);
		for (int i = 0; i < 500 && !manager.isDownloaded(1, ResourceType.WallPaper); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	@Test
	public void addedAndStartedTaskDownloadsTheFile() throws Exception {
		download();

		assertTrue(manager.isDownloaded(1, ResourceType.WallPaper));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/wallpaper/1.ld")), Files.readAllBytes(target.toPath()));
		manager.deleteTask(1, ResourceType.WallPaper, true); // the store is one a process
	}

	@Test
	public void deletedTaskIsForgottenWithItsFile() throws Exception {
		download();
		manager.deleteTask(1, ResourceType.WallPaper, true);

		assertNull(manager.getTask(1, ResourceType.WallPaper));
		assertFalse(target.exists());
		assertTrue(manager.isFailed(1, ResourceType.WallPaper));
		for (Object task : manager.getAllTasks()) {
			assertFalse(((DownloadInfo) task).id == 1 && ResourceType.fromTask((DownloadInfo) task) == ResourceType.WallPaper);
		}
	}

	/** The downloads screen closed while its list of running downloads is still being handed over: the loading ends quietly. */
	@Test
	public void listsClosedWhileTheyLoadEndQuietly() throws Exception {
		final CountDownLatch handing = new CountDownLatch(1), closed = new CountDownLatch(1);
		final Thread[] loader = new Thread[1];
		final Throwable[] crash = new Throwable[1];
		DownloadDataManager lists = new DownloadDataManager((LocalDataListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { LocalDataListener.class }, (proxy, method, args) -> {
					if (method.getName().equals("onNoDownloadingDatas")) {
						loader[0] = Thread.currentThread();
						loader[0].setUncaughtExceptionHandler((t, e) -> crash[0] = e);
						handing.countDown();
						closed.await();
					}
					return null;
				}));
		lists.refresh();
		handing.await();
		lists.destroy();
		closed.countDown();
		loader[0].join();
		assertNull(crash[0]);
	}
}
