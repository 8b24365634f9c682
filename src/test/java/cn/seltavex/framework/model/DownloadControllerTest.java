package cn.seltavex.framework.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.seltavex.framework.download2.DownloadListener;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.testsupport.Downloads;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadControllerTest {

	@Test
	public void addedTaskDownloadsToItsPathAndEndsComplete() throws Exception {
		final byte[] body = "scene of wallpaper 7".getBytes(StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/7.ld", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			ContextHolder.appContext = app;
			Downloads.fresh();
			DownloadStore store = DownloadController.getStore(app);
			final CountDownLatch done = new CountDownLatch(1);
			final StringBuilder events = new StringBuilder();
			store.add(new DownloadListener() {
				public void onStartDownload(DownloadInfo info) { events.append("start "); }
				public void onDownloading(DownloadInfo info) { }
				public void onDownloadComplete(DownloadInfo info) { events.append("complete"); done.countDown(); }
				public void onDownloadFail(DownloadInfo info) { events.append("fail"); done.countDown(); }
				public void onDownloadPause(DownloadInfo info) { events.append("pause"); done.countDown(); }
				public void onDownloadCancel(DownloadInfo info) { events.append("cancel"); done.countDown(); }
			});
			File target = new File(app.getFilesDir(), "7.ld");
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/7.ld";
			store.add(new DownloadInfo(7, "wallpaper 7", target.getPath(), url, "", 10, "", "", ""));
			// the caller still reads a new task as waiting; the transfer starts on the main thread's next turn
			assertEquals(DownloadState.Waiting, store.get(7, 10).state);
			shadowOf(Looper.getMainLooper()).idle();

			assertTrue(done.await(20, TimeUnit.SECONDS));
			assertEquals("start complete", events.toString());
			assertEquals(DownloadState.Complete, store.get(7, 10).state);
			assertEquals(1, store.getCompleted().size());
			assertEquals(new String(body, StandardCharsets.UTF_8), new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
		} finally {
			server.stop(0);
		}
	}
}
