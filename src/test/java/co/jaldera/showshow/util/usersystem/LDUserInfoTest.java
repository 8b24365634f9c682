package co.jaldera.showshow.util.usersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import co.jaldera.showshow.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LDUserInfoTest {

	@Test
	public void savedUserMergesLaterEditsAndLogsOut() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// Bound as on a device: the builder hands the user to LDUserInfoService.
		app.userService = UserInfoAidlStub.asInterface(Robolectric.setupService(LDUserInfoService.class).onBind(new Intent()));

		// The login screens fill the builder in constructor order: sex carries the uuid, uuid2 the
		// session, nick the password, job the nickname, charm the coins.
		UserInfoBuilder login = LDUserInfo.edit();
		login.sex = "10001";
		login.uuid2 = "session-1";
		login.nick = "123456";
		login.job = "小明";
		login.charm = 200;
		login.withBlocker(1);
		login.save();

		UserInfoBuilder payment = LDUserInfo.edit();
		payment.charm = 150;
		payment.save();

		LDUserInfo user = LDUserInfo.getCurrentUser();
		assertTrue(user.isLoggedIn());
		assertEquals("10001", user.getUuid());
		assertEquals("session-1", LDUserInfo.getInstance().getSsid());
		assertEquals("小明", LDUserInfo.getInstance().getNickname());
		assertEquals(150, LDUserInfo.getCurrent().getCoin());
		assertEquals("10001", UserPreferences.getInstance().getUuid());
		assertEquals("123456", UserPreferences.getInstance().getPassword());

		UserInfoBuilder logout = LDUserInfo.edit();
		logout.withBlocker(0);
		logout.save();
		assertFalse(LDUserInfo.getInstance().isLoggedIn());
		assertEquals("小明", LDUserInfo.load().getNickname());
	}
}
