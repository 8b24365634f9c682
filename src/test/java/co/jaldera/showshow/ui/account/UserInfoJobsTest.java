package co.jaldera.showshow.ui.account;

import static co.jaldera.showshow.ui.account.AccountJobsTest.loggedIn;
import static co.jaldera.showshow.ui.account.AccountJobsTest.next;
import static co.jaldera.showshow.ui.account.AccountJobsTest.serviceBound;
import static co.jaldera.showshow.ui.account.AccountJobsTest.settle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.social.AddBlackListListener;
import co.jaldera.showshow.social.AddBlackListTask;
import co.jaldera.showshow.social.RemoveBlackListDelegate;
import co.jaldera.showshow.social.RemoveBlackListTask;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.mailbox.ActMailboxDetail;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Another user's profile: the server's numbers, the blacklist, and a message to them. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoJobsTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@Before
	public void fresh() throws Exception {
		TestServer.reset();
		serviceBound();
		loggedIn("10001");
	}

	private static ActUserInfo profileOf(String uuid) throws Exception {
		Intent intent = new Intent(ContextHolder.appContext, ActUserInfo.class).putExtra(ActUserInfo.EXTRA_ID, uuid);
		final ActUserInfo profile = Robolectric.buildActivity(ActUserInfo.class, intent).setup().get();
		final TextView name = (TextView) profile.findViewById(R.id.user_name);
		settle(() -> "小红".equals(name.getText().toString()));
		return profile;
	}

	@Test
	public void aUserIsBlacklistedFromTheirProfile() throws Exception {
		ActUserInfo profile = profileOf("10002");
		profile.findViewById(R.id.icon_blacklist).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
		settle(() -> AccountJobsTest.row("blacklist", "buid", "10002") != null);
		assertEquals("10001", AccountJobsTest.row("blacklist", "buid", "10002").get("uid"));
		settle(() -> "已成功将此用户加入黑名单".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aRefusedBlacklistChangeIsReportedAsAFailure() throws Exception {
		// the user's session has ended on the server, which then refuses both the add and the removal
		TestServer.rows("sessions").removeIf(s -> "10001".equals(s.get("uuid")));
		final java.util.List<String> heard = new java.util.ArrayList<>();
		new AddBlackListTask(10002).setListener(new AddBlackListListener() {
			public void onStartAddBlackList() {
			}

			public void onCompleteAddBlackList(int code) {
				heard.add("add " + code);
			}

			public void onFailAddBlackList(String message) {
				heard.add("add failed");
			}

			public void onNoLogin() {
			}

			public void onNoNet() {
			}
		}).execute();
		settle(() -> heard.size() == 1);
		new RemoveBlackListTask(10002).setListener(new RemoveBlackListDelegate() {
			public void onStartRemoveBlackList() {
			}

			public void onCompleteRemoveBlackList(int code) {
				heard.add("remove " + code);
			}

			public void onFailRemoveBlackList(String message) {
				heard.add("remove failed");
			}

			public void onNoLogin() {
			}

			public void onNoNet() {
			}
		}).execute();
		settle(() -> heard.size() == 2);
		assertEquals("[add failed, remove failed]", heard.toString());
	}

	@Test
	public void aMessageIsWrittenFromTheirProfile() throws Exception {
		ActUserInfo profile = profileOf("10002");
		profile.findViewById(R.id.layout_user_mailbox).performClick();
		ActMailboxDetail chat = next(profile, ActMailboxDetail.class);
		assertEquals("小红", chat.getIntent().getStringExtra("name"));
	}

	/** The profile's loader tells its listener once the whole reply is read: the level and charm are the user's. */
	@Test
	public void theProfileLoaderReportsOnceEveryFieldIsRead() throws Exception {
		final co.jaldera.showshow.fetch.DetailLoader[] loader = {null};
		final String[] heard = {null};
		loader[0] = new co.jaldera.showshow.fetch.DetailLoader("10002", new co.jaldera.showshow.fetch.UserInfoListener() {
			public void startFetchDate() {
			}

			public void successFetchDate() {
			}

			public void onFinishFetchUserInfo() {
				heard[0] = loader[0].author + " " + loader[0].count;
			}
		});
		settle(() -> heard[0] != null);
		assertEquals("童生 12", heard[0]);
	}

	@Test
	public void theCharmDetailOpensFromTheProfile() throws Exception {
		ActUserInfo profile = profileOf("10002");
		profile.findViewById(R.id.layout_charm).performClick();
		final android.app.Dialog stats = ShadowDialog.getLatestDialog();
		// the user's charm, today's and the ranks, from the server
		settle(() -> co.jaldera.showshow.ui.mailbox.MailboxJobsTest.text(stats.getWindow().getDecorView()).contains("|魅力|12|"));
	}
}
