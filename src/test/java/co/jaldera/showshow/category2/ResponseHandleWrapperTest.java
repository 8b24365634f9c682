package co.jaldera.showshow.category2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.LDUserInfoService;
import co.jaldera.showshow.util.usersystem.UserInfoAidlStub;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandleWrapperTest {

	final List<Integer> codes = new ArrayList<Integer>();
	final HttpCallback caller = new HttpCallback() {
		@Override
		public void onCallback(String response) {
			codes.add(ResponseParser.getCode(response));
		}
	};

	@Before
	public void storedAccountWithAnExpiredSession() {
		TestServer.start();
		TestServer.reset();
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		ContextHolder.appContext = app;
		app.userService = UserInfoAidlStub.asInterface(Robolectric.setupService(LDUserInfoService.class).onBind(new Intent()));
		UserInfoBuilder user = LDUserInfo.edit();
		user.sex = "10001";
		user.uuid2 = "expired";
		user.withBlocker(1);
		user.save();
	}

	/** Lets a login still under way (the start's own runs after a few seconds) finish, then logs out for the next test. */
	@After
	public void settle() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		UserInfoBuilder logout = LDUserInfo.edit();
		logout.withBlocker(0);
		logout.save();
	}

	/** Runs the main thread's work as the replies come, without moving its clock on. */
	private void awaitReply() throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (codes.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void send(String password) throws InterruptedException {
		UserInfoBuilder stored = LDUserInfo.edit();
		stored.nick = password;
		stored.save();
		WallpaperStatusRequest.create("10001", "expired").build(caller);
		awaitReply();
	}

	@Test
	public void notLoggedInReplyLogsInAgainAndTheRequestIsSentOnceMore() throws Exception {
		send("123456");
		assertEquals("[1]", codes.toString());
		assertNotEquals("expired", LDUserInfo.getInstance().getSsid());
	}

	@Test
	public void whenTheLoginFailsTheCallerGetsTheNotLoggedInReplyAfterTheWait() throws Exception {
		send("wrong");
		assertEquals("[]", codes.toString());
		shadowOf(Looper.getMainLooper()).idleFor(ResponseHandleWrapper.LOGIN_WAIT, TimeUnit.MILLISECONDS);
		assertEquals("[-98]", codes.toString());
	}
}
