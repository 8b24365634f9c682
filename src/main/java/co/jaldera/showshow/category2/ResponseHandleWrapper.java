package co.jaldera.showshow.category2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.usersystem.UserPreferences;

/**
 * Stands between a request and its callback. A -98 (not logged in) reply starts the automatic
 * login (ApiRequest.verifyUNLoginedCode); when stored credentials let it run, the request is sent
 * once more after the login succeeds and its reply goes to the target. Without stored credentials,
 * or when no login succeeds within LOGIN_WAIT ms, the target gets the -98 reply itself.
 */
final class ResponseHandleWrapper extends HttpCallback {

	static final long LOGIN_WAIT = 30000;
	static final String LOGIN_SUCCESS = "co.jaldera.showshow.userLoginSuccess";

	private final ApiRequest request;
	private final ApiRequest2 api;
	private final HttpCallback target;

	ResponseHandleWrapper(ApiRequest request, ApiRequest2 api, HttpCallback target) {
		this.request = request;
		this.api = api;
		this.target = target == null ? HttpCallback.NULL : target;
	}

	@Override
	public void onStart() {
		target.onStart();
	}

	@Override
	public void onCallback(final String response) {
		if (target instanceof Resent || !request.verifyUNLoginedCode(response)) {
			target.onCallback(response);
			return;
		}
		UserPreferences prefs = UserPreferences.getInstance();
		if (TextUtils.isEmpty(prefs.getUuid()) || TextUtils.isEmpty(prefs.getPassword())) {
			target.onCallback(response);
			return;
		}
		final Context context = ContextHolder.appContext;
		final Handler handler = new Handler(Looper.getMainLooper());
		final BroadcastReceiver[] receiver = new BroadcastReceiver[1];
		final Runnable timeout = new Runnable() {
			@Override
			public void run() {
				context.unregisterReceiver(receiver[0]);
				target.onCallback(response);
			}
		};
		receiver[0] = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				handler.removeCallbacks(timeout);
				context.unregisterReceiver(this);
				api.onNoLogin(new Resent(target));
			}
		};
		context.registerReceiver(receiver[0], new IntentFilter(LOGIN_SUCCESS));
		handler.postDelayed(timeout, LOGIN_WAIT);
	}

	@Override
	public void onFail() {
		target.onFail();
	}

	@Override
	public void onErrorWithCallbackStatus(String err, String status) {
		target.onErrorWithCallbackStatus(err, status);
	}

	/** The target of a request sent again after a re-login (onStart was already called): no retry. */
	static final class Resent extends HttpCallback {
		final HttpCallback target;

		Resent(HttpCallback target) {
			this.target = target;
		}

		@Override
		public void onCallback(String response) {
			target.onCallback(response);
		}

		@Override
		public void onFail() {
			target.onFail();
		}

		@Override
		public void onErrorWithCallbackStatus(String err, String status) {
			target.onErrorWithCallbackStatus(err, status);
		}
	}
}
