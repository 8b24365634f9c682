package co.jaldera.showshow.userSystem;

import static co.jaldera.showshow.pay.PayJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.gambling.ActMainGambling;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older account screens, against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
public class UserSystemJobsTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@Before
	public void fresh() {
		TestServer.reset();
		// logged out: the login state is kept in memory, and another test class of this run may have logged in
		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().clear().commit();
		UserPreferences.getInstance().setLoggedIn(false);
	}

	@Test
	public void theLobbySendsALoggedOutUserToTheLoginThatLogsHimIn() throws Exception {
		ActMainGambling lobby = Robolectric.buildActivity(ActMainGambling.class).setup().get();
		lobby.findViewById(R.id.gambling_gobegin).performClick();
		settle(() -> "参与比拼请先登录".equals(ShadowToast.getTextOfLatestToast()));
		Intent next = shadowOf(lobby).getNextStartedActivity();
		assertEquals(ActUserSystemLogin.class.getName(), next.getComponent().getClassName());

		final ActUserSystemLogin login = Robolectric.buildActivity(ActUserSystemLogin.class, next).setup().get();
		((EditText) login.findViewById(R.id.login_pyx)).setText("xiaoming");
		((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
		login.findViewById(R.id.user_login_login).performClick();
		settle(() -> login.isFinishing());

		LDUserInfo user = LDUserInfo.getCurrent();
		assertTrue(user.isLoggedIn());
		assertEquals("10001", user.getUuid());
		assertEquals("小明", user.getNickname());
		assertEquals(200, user.getCoin());
		assertEquals(30, user.getCharm());
		assertEquals(50, user.getShowCoin());
		settle(() -> "您已登录成功!".equals(ShadowToast.getTextOfLatestToast()));
	}
}
