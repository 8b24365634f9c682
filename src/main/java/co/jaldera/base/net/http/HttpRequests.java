package co.jaldera.base.net.http;

import android.os.Handler;
import android.os.Looper;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's HTTP client: GET puts the params in the query string, POST (also send, request and
 * sendRequest) sends them as a urlencoded form. The request runs on a background thread and the
 * callback hooks run on the main thread; a cancelled request calls nothing more.
 */
public final class HttpRequests {

	static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
	static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static RequestHandle get(String url, RequestParams params, HttpCallback callback) {
		return execute(false, url, params, callback);
	}

	public static RequestHandle post(String url, RequestParams params, HttpCallback callback) {
		return execute(true, url, params, callback);
	}

	public static RequestHandle send(String url, RequestParams params, HttpCallback callback) {
		return post(url, params, callback);
	}

	public static RequestHandle request(String url, RequestParams params, HttpCallback callback) {
		return post(url, params, callback);
	}

	public static RequestHandle sendRequest(String url, RequestParams params, HttpCallback callback) {
		return post(url, params, callback);
	}

	private static RequestHandle execute(boolean post, String url, RequestParams params, HttpCallback callback) {
		Call call = new Call(post, url, params == null ? "" : params.toQueryString(),
				callback == null ? HttpCallback.NULL : callback);
		call.deliver(-1, null);
		call.future = EXECUTOR.submit(call);
		return call;
	}

	static final class Call implements Runnable, RequestHandle {
		final boolean post;
		final String url;
		final String query;
		final HttpCallback callback;
		volatile boolean cancelled;
		volatile HttpURLConnection connection;
		Future future;

		Call(boolean post, String url, String query, HttpCallback callback) {
			this.post = post;
			this.url = url;
			this.query = query;
			this.callback = callback;
		}

		@Override
		public void run() {
			int status = 0;
			String body = null;
			try {
				String target = url;
				if (!post && query.length() > 0) {
					target += url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
					target += query;
				}
				HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
				connection = conn;
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				if (post) {
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(query.getBytes("UTF-8"));
					out.close();
				}
				status = conn.getResponseCode();
				InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				if (in != null) {
					byte[] chunk = new byte[8192];
					for (int n; (n = in.read(chunk)) != -1;) {
						buffer.write(chunk, 0, n);
					}
					in.close();
				}
				body = buffer.toString("UTF-8");
				conn.disconnect();
			} catch (Exception e) {
				status = 0;
			}
			deliver(status, body);
		}

		/** status -1: started; 0: no reply. */
		void deliver(final int status, final String body) {
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					if (cancelled) {
						return;
					}
					if (status == -1) {
						callback.onStart();
					} else if (status == 0) {
						callback.onFail();
					} else if (status >= 200 && status < 300) {
						callback.onCallback(body);
					} else {
						callback.onErrorWithCallbackStatus(body, String.valueOf(status));
					}
				}
			});
		}

		@Override
		public void cancel() {
			cancelled = true;
			if (future != null) {
				future.cancel(true);
			}
			HttpURLConnection conn = connection;
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
