package co.jaldera.showshow.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.pay.ActPayMain;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.LockScreenListsTest;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app-wide receivers of the lock-screen part: uuid/ssid answer, mailbox poll, the turntable game's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class LockReceiversTest {
	private Application app;

	/** Before the application starts: its first requests resolve the app's hosts to the server. */
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void fresh() {
		LockScreenListsTest.login();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void uuidAndSsidAreAnsweredByBroadcast() throws Exception {
		final Intent[] answer = new Intent[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				answer[0] = intent;
			}
		}, new IntentFilter("action_set_user_infor"));
		LockScreenListsTest.deliver(new Intent(BaseUserInfoReceiver.ACTION_GET_UUID_SSID));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("10001", answer[0].getStringExtra("uuid"));
		assertEquals("0f1e2d3c4b5a69788796a5b4c3d2e1f0", answer[0].getStringExtra("ssid"));
	}

	@Test
	public void mailboxPollKeepsTheNewestMessageId() throws Exception {
		long newest = 0;
		for (Map<String, String> m : TestServer.rows("messages")) {
			if ("10001".equals(m.get("touuid"))) newest = Math.max(newest, Long.parseLong(m.get("id")));
		}
		final long expected = newest;
		LockScreenListsTest.deliver(new Intent(MailBoxActionReceiver.ACTION_CHECK_MESSAGE));
		LockScreenListsTest.settle(() -> AppSettings.getInstance().getLastFetchUnreadMessageTime("10001") == expected);
	}

	@Test
	public void turntableRechargeBroadcastOpensRecharge() throws Exception {
		LockScreenListsTest.deliver(new Intent(TurntableGameMainThreadEventBroadcastReceiver.OPEN_RECHARGEVIEW));
		assertEquals(ActPayMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
