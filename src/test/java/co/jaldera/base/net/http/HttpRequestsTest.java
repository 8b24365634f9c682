package co.jaldera.base.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.testsupport.TestServer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestsTest {

	/** Records what the main thread is told about one request. */
	static final class Recorder extends HttpCallback {
		final StringBuilder events = new StringBuilder();
		String body;

		@Override
		public void onStart() {
			events.append("start ");
		}

		@Override
		public void onCallback(String response) {
			body = response;
			events.append(Looper.myLooper() == Looper.getMainLooper() ? "reply" : "reply off main");
		}

		@Override
		public void onFail() {
			events.append("fail");
		}

		void await() {
			long end = System.currentTimeMillis() + 10000;
			while (!events.toString().matches(".*(reply|fail).*") && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
			}
		}
	}

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void postReachesTheServerAndItsReplyParses() throws Exception {
		RequestParams params = new RequestParams();
		params.put("pi", "1");
		params.put("pagesize", "2");
		Recorder recorder = new Recorder();
		HttpRequests.post("http://api.service.example/wallpaper/labellist", params, recorder);
		recorder.await();
		assertEquals("start reply", recorder.events.toString());
		assertTrue(ResponseParser.isSuccess(recorder.body));
		assertEquals(2, new JSONObject(recorder.body).getJSONArray("result").length());
	}

	@Test
	public void unknownPathFailsAndCancelledRequestStaysSilent() {
		Recorder missing = new Recorder();
		HttpRequests.get("http://api.service.example/no/such/path", new RequestParams(), missing);
		missing.await();
		assertEquals("start fail", missing.events.toString());

		Recorder cancelled = new Recorder();
		RequestHandle handle = HttpRequests.send("http://api.service.example/wallpaper/labellist", new RequestParams(), cancelled);
		handle.cancel();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals("", cancelled.events.toString());
		assertNull(cancelled.body);
	}
}
