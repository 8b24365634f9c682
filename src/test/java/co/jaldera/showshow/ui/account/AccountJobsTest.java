package co.jaldera.showshow.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AppSession;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.testsupport.MainThread;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserPreferences;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in, registering, recovering a password and binding a phone, against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
		// the app binds its user-info service in onCreate; the host lets that bind reach the real service
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@Before
	public void fresh() throws Exception {
		TestServer.reset();
		newProcess();
		serviceBound();
	}

	/** The verify screens that a test opened: their countdown's timer ticks for 60 s on a thread of its own. */
	private final List<ActMobileBindVerify> countdowns = new java.util.ArrayList<>();

	/** The countdowns end with their test (the last tick, 0, cancels the timer), so that no tick lays out a later test's screen. */
	@After
	public void endCountdowns() {
		for (ActMobileBindVerify verify : countdowns) {
			verify.handler.handleMessage(new android.os.Message());
		}
	}

	/**
	 * Each test's application is a new process, but these statics outlive it: an automatic login whose
	 * reply came after its test ended would block every later one, and the session refreshes once a run.
	 */
	public static void newProcess() throws Exception {
		Field syncing = LoginManager.class.getDeclaredField("syncing");
		syncing.setAccessible(true);
		syncing.setBoolean(null, false);
		Field refreshed = AppSession.class.getDeclaredField("refreshed");
		refreshed.setAccessible(true);
		refreshed.setBoolean(AppSession.getInstance(), false);
	}

	/** The user-info service that the app binds on start is connected (what the screens save goes through it). */
	public static void serviceBound() throws Exception {
		settle(() -> MyApplication.instance.userService != null);
	}

	/** Runs the main thread until done holds (replies come back on it), at most 30 s (the machine is shared). */
	public static void settle(Callable<Boolean> done) throws Exception {
		MainThread.settle(done, 30000);
	}

	public static Map<String, String> row(String table, String key, String value) {
		for (Map<String, String> r : TestServer.rows(table)) {
			if (value.equals(r.get(key))) return r;
		}
		return null;
	}

	/** A seed user, logged in with a session the server keeps. */
	public static void loggedIn(String uuid) {
		String ssid = "test-session-" + uuid;
		Map<String, String> session = new java.util.HashMap<>();
		session.put("uuid", uuid);
		session.put("ssid", ssid);
		TestServer.rows("sessions").add(session);
		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().clear().putString("uuid", uuid)
				.putString("ssid", ssid).putInt("loginState", 1).commit();
		UserPreferences.getInstance().setUuid(uuid);
		UserPreferences.getInstance().setSsid(ssid);
		UserPreferences.getInstance().setLoggedIn(true);
	}

	/** Logs in through the login screen, so the user's numbers come from the server's reply. */
	public static void logIn(String account, String password) throws Exception {
		final ActLoginPlatformSelection login = Robolectric.buildActivity(ActLoginPlatformSelection.class).setup().get();
		login.findViewById(R.id.act_login_tvmore).performClick();
		type(login, R.id.act_login_etaccount, account);
		type(login, R.id.act_login_etpassword, password);
		login.findViewById(R.id.act_login_btnlogin).performClick();
		settle(() -> login.isFinishing());
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
		final Intent[] started = new Intent[1];
		settle(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	@Test
	public void registeredAccountLogsIn() throws Exception {
		logIn("xiaoming", "123456");

		LDUserInfo user = LDUserInfo.getCurrent();
		assertTrue(user.isLoggedIn());
		assertEquals("10001", user.getUuid());
		assertEquals("小明", user.getNickname());
		assertEquals(200, user.getCoin());
		assertEquals(30, user.getCharm());
		assertEquals("您已登录成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongPasswordShowsTheServersCode() throws Exception {
		final ActLoginPlatformSelection login = Robolectric.buildActivity(ActLoginPlatformSelection.class).setup().get();
		login.findViewById(R.id.act_login_tvmore).performClick();
		type(login, R.id.act_login_etaccount, "xiaoming");
		type(login, R.id.act_login_etpassword, "wrong1");
		login.findViewById(R.id.act_login_btnlogin).performClick();
		settle(() -> "密码有误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(LDUserInfo.getCurrent().isLoggedIn());
	}

	@Test
	public void registerWithCaptchaThenProfileThenResult() throws Exception {
		final ActLogin register = Robolectric.buildActivity(ActLogin.class).setup().get();
		settle(() -> !TestServer.rows("captchas").isEmpty());
		List<Map<String, String>> captchas = TestServer.rows("captchas");
		type(register, R.id.login_password, "abc123");
		type(register, R.id.input_verify, captchas.get(captchas.size() - 1).get("code"));
		register.findViewById(R.id.login_submit_btn).performClick();

		final ActPrefectPersonalInfo profile = next(register, ActPrefectPersonalInfo.class);
		final String uuid = LDUserInfo.getCurrent().getUuid();
		assertEquals("abc123", row("accounts", "uuid", uuid).get("password"));
		type(profile, R.id.etNickName, "新人");
		profile.findViewById(R.id.radioFemale).performClick();
		settle(() -> profile.htSIJobs.containsKey("程序员"));
		profile.onDismiss("程序员");
		shadowOf(Looper.getMainLooper()).idle();
		profile.findViewById(R.id.btnNext).performClick();

		ActRegisteryResult result = next(profile, ActRegisteryResult.class);
		assertEquals(uuid, ((TextView) result.findViewById(R.id.tvRuuid)).getText().toString());
		Map<String, String> account = row("accounts", "uuid", uuid);
		assertEquals("新人", account.get("nickname"));
		assertEquals("0", account.get("sex"));
		assertEquals("程序员", account.get("jobName"));
		assertEquals("新人", LDUserInfo.getCurrent().getNickname());
		assertEquals("女", LDUserInfo.getCurrent().getSex());
	}

	@Test
	public void passwordIsRecoveredThroughTheSecurityQuestion() throws Exception {
		ActRetrieveAccount account = Robolectric.buildActivity(ActRetrieveAccount.class).setup().get();
		// the account is found by its bound phone
		type(account, R.id.et_fgpw_mobile, "13800000001");
		account.findViewById(R.id.btn_fgpw_next).performClick();

		ActRetrieveAccountVerify verify = next(account, ActRetrieveAccountVerify.class);
		assertEquals("我的小学", ((TextView) verify.findViewById(R.id.txt_protect_question)).getText().toString());
		type(verify, R.id.et_protect, "实验小学");
		verify.findViewById(R.id.btn_fgpw_next).performClick();

		ActResetPassword reset = next(verify, ActResetPassword.class);
		type(reset, R.id.et_new_password, "newpass1");
		reset.findViewById(R.id.btn_fgpw_next).performClick();

		ActRetrieveAccountResult done = next(reset, ActRetrieveAccountResult.class);
		assertEquals("newpass1", ((TextView) done.findViewById(R.id.txt_sps_password)).getText().toString());
		assertEquals("newpass1", row("accounts", "uuid", "10001").get("password"));
	}

	@Test
	public void wrongSecurityAnswerStaysOnTheQuestion() throws Exception {
		ActRetrieveAccount account = Robolectric.buildActivity(ActRetrieveAccount.class).setup().get();
		type(account, R.id.et_fgpw_mobile, "xiaoming");
		account.findViewById(R.id.btn_fgpw_next).performClick();
		final ActRetrieveAccountVerify verify = next(account, ActRetrieveAccountVerify.class);
		type(verify, R.id.et_protect, "别的学校");
		verify.findViewById(R.id.btn_fgpw_next).performClick();
		settle(() -> "您的答案不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(verify.isFinishing());
		assertEquals("123456", row("accounts", "uuid", "10001").get("password"));
	}

	@Test
	public void phoneIsBoundWithTheSmsCode() throws Exception {
		loggedIn("10002");
		ActMobileBind bind = Robolectric.buildActivity(ActMobileBind.class).setup().get();
		type(bind, R.id.input_phonenumber, "13900000009");
		bind.findViewById(R.id.get_verify_btn).performClick();

		ActMobileBindVerify verify = next(bind, ActMobileBindVerify.class);
		countdowns.add(verify);
		type(verify, R.id.verify_number_input, row("smscodes", "mobile", "13900000009").get("code"));
		verify.findViewById(R.id.confirm_bind_phone_btn).performClick();
		settle(() -> "13900000009".equals(row("accounts", "uuid", "10002").get("mobile")));
	}

	@Test
	public void storedAccountLogsInAgainOnItsOwn() throws Exception {
		logIn("xiaoming", "123456");
		// the login screen's last reply (the head and numbers) is in
		settle(() -> "小明".equals(LDUserInfo.getCurrent().getNickname()));
		final String before = LDUserInfo.getCurrent().getSsid();
		UserPreferences.getInstance().setLoggedIn(false);
		assertFalse(LDUserInfo.getCurrent().isLoggedIn());
		co.jaldera.showshow.global.LoginManager.autoLogin(false);
		settle(() -> LDUserInfo.getCurrent().isLoggedIn() && !before.equals(LDUserInfo.getCurrent().getSsid()));
		String ssid = LDUserInfo.getCurrent().getSsid();
		assertTrue(ssid, row("sessions", "ssid", ssid) != null);
		assertEquals("小明", LDUserInfo.getCurrent().getNickname());
	}

	@Test
	public void theHourlyRenewalKeepsTheSession() throws Exception {
		loggedIn("10001");
		UserPreferences.getInstance().setLoggedIn(false);
		co.jaldera.showshow.view.LoginRenewalScheduler.loginRenewalSent = false;
		new co.jaldera.showshow.view.LoginRenewalScheduler().scheduleLoginRenewal();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.HOURS);
		List<Intent> sent = shadowOf(MyApplication.instance).getBroadcastIntents();
		Intent renewal = sent.get(sent.size() - 1);
		assertEquals("co.jaldera.showshow.loginrenewal", renewal.getAction());
		assertEquals(1, co.jaldera.showshow.ui.mailbox.MailboxJobsTest.deliver(renewal));
		settle(() -> UserPreferences.getInstance().isLoggedIn());
	}

	@Test
	public void aSecurityQuestionIsSetFromTheProfile() throws Exception {
		loggedIn("10002");
		Intent intent = new Intent(MyApplication.instance, ActUserAssociatePasswordProtect.class)
				.putExtra(ActUserAssociatePasswordProtect.FROMTYPE, ActUserAssociatePasswordProtect.FROM_UPDATEINFO);
		ActUserAssociatePasswordProtect ask = Robolectric.buildActivity(ActUserAssociatePasswordProtect.class, intent).setup().get();
		ask.findViewById(R.id.layout_profile_pwp_button).performClick();
		android.widget.ListView questions = (android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
				.findViewById(R.id.listview_to_scroll);
		questions.performItemClick(questions.getAdapter().getView(1, null, questions), 1, 1);
		final TextView chosen = (TextView) ask.findViewById(R.id.txt_profile_pwp_question);
		settle(() -> "您妈妈的名字是？".equals(chosen.getText().toString()));
		type(ask, R.id.et_profile_pwp_anser, "李梅");
		ask.findViewById(R.id.btn_profile_pwp_confirm).performClick();

		final ActProtectionVerify again = next(ask, ActProtectionVerify.class);
		type(again, R.id.etPWPAnser, "李");
		again.findViewById(R.id.btnBackPwpAnser).performClick();
		settle(() -> "输入的密保答案与前面不一致，请重新输入。".equals(ShadowToast.getTextOfLatestToast()));
		type(again, R.id.etPWPAnser, "李梅");
		again.findViewById(R.id.btnBackPwpAnser).performClick();
		settle(() -> again.isFinishing());
		Map<String, String> me = row("accounts", "uuid", "10002");
		assertEquals("您妈妈的名字是？", me.get("question"));
		assertEquals("李梅", me.get("answer"));
	}

	@Test
	public void aFirstQqSignInLogsInAndAsksForTheProfile() throws Exception {
		ActLoginPlatformSelection login = Robolectric.buildActivity(ActLoginPlatformSelection.class).setup().get();
		// the QQ SDK stand-in answers as a user who cancels: nothing happens
		login.findViewById(R.id.act_login_btnqqlogin).performClick();
		assertFalse(login.isFinishing());
		// what the SDK hands over on a completed sign-in
		login.openid = "qq-open-1";
		login.accessToken = "token-1";
		login.handleQQLoginCallBack();
		ActPrefectPersonalInfo profile = next(login, ActPrefectPersonalInfo.class);
		Map<String, String> account = row("accounts", "openid", "qq:qq-open-1");
		assertEquals(account.get("uuid"), LDUserInfo.getCurrent().getUuid());
		assertTrue(LDUserInfo.getCurrent().isLoggedIn());
		assertFalse(profile.isFinishing());
	}

	/** A QQ or Weibo sign-in reply that lacks the account's fields is told as an error, not dropped. */
	@Test
	public void aSignInReplyLackingItsFieldsShowsAnError() throws Exception {
		ActLoginPlatformSelection login = Robolectric.buildActivity(ActLoginPlatformSelection.class).setup().get();
		android.os.Handler[] handlers = {login.handlerQQLoginCallBackResult, login.handlerWeiboLoginCallBackResult};
		for (android.os.Handler handler : handlers) {
			ShadowToast.reset();
			android.os.Message reply = new android.os.Message();
			reply.getData().putString("result", "{\"code\":1}");
			handler.handleMessage(reply);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(login.isFinishing());
	}

	@Test
	public void theBoundPhoneIsChangedWithTheSmsCode() throws Exception {
		loggedIn("10001");
		ActMobileBindModify change = Robolectric.buildActivity(ActMobileBindModify.class).setup().get();
		final TextView bound = (TextView) change.findViewById(R.id.txt_bind_months);
		settle(() -> "13800000001".equals(bound.getText().toString()));
		type(change, R.id.edt_mobile_number, "13900000009");
		change.findViewById(R.id.btn_confirm).performClick();

		ActMobileBindVerify verify = next(change, ActMobileBindVerify.class);
		countdowns.add(verify);
		type(verify, R.id.verify_number_input, row("smscodes", "mobile", "13900000009").get("code"));
		verify.findViewById(R.id.confirm_bind_phone_btn).performClick();
		// the account has another number: the screen asks before it binds this one in its place
		final String question = verify.getString(R.string.mobile_bind_after_unbind_tip);
		settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
				&& co.jaldera.showshow.ui.mailbox.MailboxJobsTest.text(org.robolectric.shadows.ShadowDialog.getLatestDialog()
						.getWindow().getDecorView()).contains(question));
		assertEquals("13800000001", row("accounts", "uuid", "10001").get("mobile"));
		android.app.Dialog asks = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		asks.findViewById(R.id.btn_cancel).performClick();
		settle(() -> "13900000009".equals(row("accounts", "uuid", "10001").get("mobile")));
	}

	@Test
	public void aWeiboSignInOfAFilledProfileJustLogsIn() throws Exception {
		ActLoginPlatformSelection login = Robolectric.buildActivity(ActLoginPlatformSelection.class).setup().get();
		Map<String, String> account = new java.util.HashMap<>(row("accounts", "uuid", "10003"));
		row("accounts", "uuid", "10003").put("openid", "wb:wb-uid-3");
		login.openid = "wb-uid-3";
		login.accessToken = "token-3";
		login.handlerWeiboLoginCallBack();
		settle(() -> login.isFinishing());
		assertEquals("10003", LDUserInfo.getCurrent().getUuid());
		assertTrue(LDUserInfo.getCurrent().isLoggedIn());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		settle(() -> account.get("nickname").equals(LDUserInfo.getCurrent().getNickname()));
	}

	/** The next account's zone shows its own profile: 10002's has no age, 星座 or signature, and 10001's stay out. */
	@Test
	public void theNextAccountShowsNoneOfTheLastOnesProfile() throws Exception {
		logIn("xiaoming", "123456"); // 31, 金牛座, 喜欢壁纸
		final Activity zone = co.jaldera.showshow.ui.userzone.UserZoneJobsTest.zoneShowing("200");
		zone.findViewById(R.id.logout).performClick();
		for (String field : new String[] {"birthday", "age", "constellation", "comment"}) row("accounts", "uuid", "10002").put(field, "");

		logIn("xiaohong", "654321");
		final Activity next = co.jaldera.showshow.ui.userzone.UserZoneJobsTest.zoneShowing("80");
		assertEquals(android.view.View.GONE, next.findViewById(R.id.interval_layout).getVisibility()); // age and 星座
		assertEquals(next.getString(R.string.string_user_defult_signature),
				((TextView) next.findViewById(R.id.mycharm_signature)).getText().toString());
	}

	/** The profile form opened with the sex and job already known shows them, so a nickname completes it. */
	@Test
	public void aProfileWithAKnownSexAndJobIsCompleted() throws Exception {
		loggedIn("10002");
		Intent intent = new Intent(MyApplication.instance, ActPrefectPersonalInfo.class)
				.putExtra(ActPrefectPersonalInfo.MISSSEX, "美女").putExtra(ActPrefectPersonalInfo.MISSJOB, "程序员");
		final ActPrefectPersonalInfo profile = Robolectric.buildActivity(ActPrefectPersonalInfo.class, intent).setup().get();
		settle(() -> profile.htSIJobs.containsKey("程序员"));
		shadowOf(Looper.getMainLooper()).idle();
		type(profile, R.id.etNickName, "红红");
		profile.findViewById(R.id.btnNext).performClick();
		settle(() -> profile.isFinishing());
		Map<String, String> account = row("accounts", "uuid", "10002");
		assertEquals("红红", account.get("nickname"));
		assertEquals("0", account.get("sex"));
		assertEquals("2", account.get("job"));
	}
}
