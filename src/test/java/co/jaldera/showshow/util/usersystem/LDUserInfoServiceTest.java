package co.jaldera.showshow.util.usersystem;

import static org.junit.Assert.assertEquals;

import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another process reads and writes the logged-in user through the service's binder, in parcels. */
@RunWith(RobolectricTestRunner.class)
public class LDUserInfoServiceTest {

	@Test
	public void userCrossesTheBinderBothWays() throws Exception {
		IBinder binder = Robolectric.buildService(LDUserInfoService.class).create().get().onBind(null);
		UserInfoInterface remote = new UserInfoAidlProxy(binder);

		UserInfoBuilder builder = LDUserInfo.edit();
		builder.sex = "10003";
		builder.job = "老王";
		builder.coin = 90;
		remote.setUserInfo(new LDUserInfo(builder.uuid2, builder.nick, builder.sex, builder.job, builder.levelName,
				builder.coin, builder.charm, builder.bindMobile, builder.level, builder.jobIndex, builder.age,
				builder.constellation, builder.area, builder.birthday, builder.showStatu, builder.showProfession, 1,
				builder.showPiao, 0, 0, 0, "", "", "", "", "", -1, -1, -1, 0, -2, 0));

		LDUserInfo back = remote.getUserInfo();
		assertEquals("10003", back.getUuid());
		assertEquals("老王", back.getNickname());
		assertEquals(90, back.getCharm());
		assertEquals("10003", LDUserInfo.load().getUuid());
	}
}
