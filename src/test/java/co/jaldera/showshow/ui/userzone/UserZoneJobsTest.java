package co.jaldera.showshow.ui.userzone;

import static co.jaldera.showshow.ui.account.AccountJobsTest.loggedIn;
import static co.jaldera.showshow.ui.account.AccountJobsTest.row;
import static co.jaldera.showshow.ui.account.AccountJobsTest.serviceBound;
import static co.jaldera.showshow.ui.account.AccountJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AppSession;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The user zone and the profile screen of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class UserZoneJobsTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@Before
	public void fresh() throws Exception {
		TestServer.reset();
		// the session refreshes once a run; each test's application is a new run
		Field refreshed = AppSession.class.getDeclaredField("refreshed");
		refreshed.setAccessible(true);
		refreshed.setBoolean(AppSession.getInstance(), false);
		serviceBound();
		loggedIn("10001");
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void zoneShowsTheUsersNumbersAndLogsOut() throws Exception {
		final ActUserZone zone = Robolectric.buildActivity(ActUserZone.class).setup().get();
		settle(() -> "200".equals(text(zone, R.id.coinTxt)));
		assertEquals("30", text(zone, R.id.charm_id));
		assertEquals("秀才", text(zone, R.id.job_name));
		assertEquals("10001", text(zone, R.id.myuuidid));

		zone.findViewById(R.id.logout).performClick();
		settle(() -> "登录帐号".equals(text(zone, R.id.username_name)));
		assertFalse(LDUserInfo.getCurrent().isLoggedIn());
	}

	@Test
	public void nicknameIsChangedOnTheProfileScreen() throws Exception {
		final ActMyInformation info = Robolectric.buildActivity(ActMyInformation.class).setup().get();
		settle(() -> "小明".equals(text(info, R.id.user_my_information_value_user_name)));
		info.findViewById(R.id.user_my_information_update_nickname_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.showshow_dialog_nickname_rank_name_tv)).setText("大明");
		dialog.findViewById(R.id.dialog_confirm_btn).performClick();
		settle(() -> "大明".equals(text(info, R.id.user_my_information_value_user_name)));
		assertEquals("大明", row("accounts", "uuid", "10001").get("nickname"));
		assertEquals("大明", LDUserInfo.getCurrent().getNickname());
	}
}
