package co.jaldera.showshow.ui.userzone;

import static co.jaldera.showshow.ui.account.AccountJobsTest.loggedIn;
import static co.jaldera.showshow.ui.account.AccountJobsTest.newProcess;
import static co.jaldera.showshow.ui.account.AccountJobsTest.row;
import static co.jaldera.showshow.ui.account.AccountJobsTest.serviceBound;
import static co.jaldera.showshow.ui.account.AccountJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.util.Map;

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
		newProcess();
		serviceBound();
		loggedIn("10001");
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The user zone, once it shows the login's coins. */
	public static ActUserZone zoneShowing(final String coins) throws Exception {
		final ActUserZone zone = Robolectric.buildActivity(ActUserZone.class).setup().get();
		settle(() -> coins.equals(text(zone, R.id.coinTxt)));
		return zone;
	}

	@Test
	public void zoneShowsTheUsersNumbersAndLogsOut() throws Exception {
		final ActUserZone zone = zoneShowing("200");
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

	@Test
	public void aNewHeadIsCroppedAndUploaded() throws Exception {
		java.io.File picture = new java.io.File(co.jaldera.a.c.util.ContextHolder.appContext.getCacheDir(), "head.png");
		android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
		image.eraseColor(0xff336699);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
			image.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		String before = row("accounts", "uuid", "10001").get("faceImg");
		android.content.Intent intent = new android.content.Intent(co.jaldera.a.c.util.ContextHolder.appContext, ActEditHead.class)
				.putExtra("path", picture.getPath());
		ActEditHead edit = Robolectric.buildActivity(ActEditHead.class, intent).setup().get();
		edit.findViewById(R.id.confirmBtn).performClick();
		settle(() -> !before.equals(row("accounts", "uuid", "10001").get("faceImg")));
		settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		String told = co.jaldera.showshow.ui.mailbox.MailboxJobsTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		org.junit.Assert.assertTrue(told, told.contains("头像上传成功"));
	}

	/** Without a network the head upload fails and its job ends. */
	@Test
	public void aHeadUploadWithoutANetworkFailsAndItsJobEnds() throws Exception {
		org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) co.jaldera.a.c.util.ContextHolder.appContext
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		final String[] failed = {null};
		final boolean[] ended = {false};
		co.jaldera.a.task.Action upload = new co.jaldera.showshow.social.UploadHeadTask("head.png")
				.setListener(new co.jaldera.showshow.social.UploadHeadListener() {
			@Override public void onStartUploadHead() {}
			@Override public void onUploadingHead(int progress, int total) {}
			@Override public void onFinishUploadHead(String result) {}
			@Override public void onFailUploadHead(String error) { failed[0] = error; }
		});
		upload.setResultDelegate(() -> ended[0] = true);
		upload.execute();
		assertEquals("nonet", failed[0]);
		org.junit.Assert.assertTrue(ended[0]);
	}

	@Test
	public void theMenuOpensTheUsersScreens() throws Exception {
		final ActUserZone zone = zoneShowing("200");
		int[] entries = {R.id.wallpaper_myself, R.id.news_myself, R.id.post_myself, R.id.mailbox_items, R.id.system_items,
				R.id.exchange_btn, R.id.updateinfo_tv};
		Class<?>[] screens = {co.jaldera.showshow.ui.ActLocalWallPaper.class, co.jaldera.showshow.ui.comment.ActMyComment.class,
				co.jaldera.showshow.ui.web.ActMyPost.class, co.jaldera.showshow.ui.mailbox.ActMailboxSessionList.class,
				co.jaldera.showshow.ui.mailbox.ActMailboxSessionList.class, co.jaldera.showshow.ui.exchange.ActExchangeReward.class,
				ActMyInformation.class};
		for (int i = 0; i < entries.length; i++) {
			zone.findViewById(entries[i]).performClick();
			android.content.Intent opened = org.robolectric.Shadows.shadowOf(zone).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
		}
		// the phone entry asks the server for the bound number first: one is bound, so it opens the change
		zone.findViewById(R.id.mobile_bind_btn).performClick();
		final android.content.Intent[] opened = new android.content.Intent[1];
		settle(() -> (opened[0] = org.robolectric.Shadows.shadowOf(zone).getNextStartedActivity()) != null);
		assertEquals(co.jaldera.showshow.ui.account.ActMobileBindModify.class.getName(), opened[0].getComponent().getClassName());
		assertEquals("13800000001", opened[0].getStringExtra("number"));
	}

	@Test
	public void signatureAndSexAreChangedOnTheProfileScreen() throws Exception {
		final ActMyInformation info = Robolectric.buildActivity(ActMyInformation.class).setup().get();
		settle(() -> "小明".equals(text(info, R.id.user_my_information_value_user_name)));
		info.findViewById(R.id.user_my_information_update_sign_btn).performClick();
		Dialog sign = ShadowDialog.getLatestDialog();
		((EditText) sign.findViewById(R.id.myinfo_dialog_signature_et)).setText("今天换个锁屏");
		sign.findViewById(R.id.dialog_ok).performClick();
		settle(() -> "今天换个锁屏".equals(row("accounts", "uuid", "10001").get("comment")));
		settle(() -> "今天换个锁屏".equals(text(info, R.id.user_my_information_value_user_sign)));

		info.findViewById(R.id.user_my_information_update_sex_btn).performClick();
		Dialog sex = ShadowDialog.getLatestDialog();
		sex.findViewById(R.id.showshow_dialog_sex_modify_radiobtn_female).performClick();
		sex.findViewById(R.id.dialog_confirm_btn).performClick();
		settle(() -> "0".equals(row("accounts", "uuid", "10001").get("sex")));
		settle(() -> "美女".equals(text(info, R.id.user_my_information_value_user_sex)));
	}

	@Test
	public void theBirthdayIsPickedOnTheWheels() throws Exception {
		final ActMyInformation info = Robolectric.buildActivity(ActMyInformation.class).setup().get();
		settle(() -> "小明".equals(text(info, R.id.user_my_information_value_user_name)));
		info.findViewById(R.id.user_my_information_update_birthday_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_my_info_detail_address_btn).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((co.jaldera.showshow.view.wheelview.WheelView) picker.findViewById(R.id.dialog_option_province)).setCurrentItem(92);
		((co.jaldera.showshow.view.wheelview.WheelView) picker.findViewById(R.id.dialog_option_city)).setCurrentItem(4);
		((co.jaldera.showshow.view.wheelview.WheelView) picker.findViewById(R.id.dialog_option_region)).setCurrentItem(9);
		picker.findViewById(R.id.dialog_close_close_btn).performClick();
		settle(() -> "1992-05-10".equals(row("accounts", "uuid", "10001").get("birthday")));
		settle(() -> "1992-05-10".equals(text(info, R.id.user_my_information_value_user_birthday)));
	}

	@Test
	public void thePlaceIsPickedProvinceThenCity() throws Exception {
		final Map<String, String> me = row("accounts", "uuid", "10001");
		me.put("address", "");
		final ActMyInformation info = Robolectric.buildActivity(ActMyInformation.class).setup().get();
		settle(() -> "小明".equals(text(info, R.id.user_my_information_value_user_name)));
		info.findViewById(R.id.user_my_information_update_address_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_my_info_detail_address_btn).performClick();
		final android.widget.ListView places = (android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listv);
		settle(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
		// the first province, then its first city: 北京
		places.performItemClick(null, 0, 0);
		places.performItemClick(null, 0, 0);
		settle(() -> "北京".equals(me.get("address")));
		settle(() -> text(info, R.id.user_my_information_value_user_address).contains("北京"));
	}

	/** Opens the head picker from the user's information screen, with storage mounted. */
	private static ActDiyPickPicHead openHeadPicker() throws Exception {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		ActMyInformation info = Robolectric.buildActivity(ActMyInformation.class).setup().get();
		info.findViewById(R.id.user_my_information_edit_head).performClick();
		return co.jaldera.showshow.ui.account.AccountJobsTest.next(info, ActDiyPickPicHead.class);
	}

	@Test
	public void aPhotoFromTheCameraGoesToTheHeadEditor() throws Exception {
		ActDiyPickPicHead pick = openHeadPicker();
		org.junit.Assert.assertTrue(pick.findViewById(R.id.actDiyFromAlbum).isShown());
		pick.findViewById(R.id.actDiyFromAlbum).performClick();
		assertEquals(android.content.Intent.ACTION_PICK, org.robolectric.Shadows.shadowOf(pick).getNextStartedActivity().getAction());
		// the camera app has written its photo where the screen asked it to (its own files), and answers
		android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(pick.getFilesDir(), "newImage.jpg"))) {
			photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		pick.onActivityResult(0, android.app.Activity.RESULT_OK, null);
		ActEditHead edit = co.jaldera.showshow.ui.account.AccountJobsTest.next(pick, ActEditHead.class);
		assertFalse(edit.isFinishing());
		org.junit.Assert.assertTrue(new java.io.File(edit.getIntent().getStringExtra("path")).isFile());
	}

	/**
	 * The camera button hands the camera app a place it can write to: another app reaches the app's private
	 * files only through the app's provider (content:), never by a file: path; the photo written there reaches the head editor.
	 */
	@Test
	public void theCameraButtonsPhotoIsWrittenThroughTheAppsProvider() throws Exception {
		ActDiyPickPicHead pick = openHeadPicker();
		pick.findViewById(R.id.actDiyFromCamera).performClick();
		android.content.Intent camera = org.robolectric.Shadows.shadowOf(pick).getNextStartedActivity();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		assertEquals(android.content.ContentResolver.SCHEME_CONTENT, output.getScheme());
		android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
		// the camera's side: it writes to the descriptor the provider opens (closed through its stream: the test
		// JVM does not let Robolectric close a ParcelFileDescriptor itself)
		android.os.ParcelFileDescriptor target = pick.getContentResolver().openFileDescriptor(output, "w");
		try (java.io.OutputStream out = new java.io.FileOutputStream(target.getFileDescriptor())) {
			photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		pick.onActivityResult(0, android.app.Activity.RESULT_OK, null);
		ActEditHead edit = co.jaldera.showshow.ui.account.AccountJobsTest.next(pick, ActEditHead.class);
		org.junit.Assert.assertTrue(new java.io.File(edit.getIntent().getStringExtra("path")).isFile());
	}

	/** The phone entry says whether a phone is bound; the blocker tip shows for the login's admintype 1 only. */
	@Test
	public void zoneTellsThePhoneAndTheBlockerStateOfTheLogin() throws Exception {
		co.jaldera.showshow.ui.account.AccountJobsTest.logIn("xiaohong", "654321"); // no phone, admintype 0
		settle(() -> LDUserInfo.getCurrent().getUserType() == 0);
		final ActUserZone zone = zoneShowing("80");
		assertEquals("未绑定手机", text(zone, R.id.userzone_mobilebind_text));
		assertEquals(android.view.View.GONE, zone.findViewById(R.id.user_blocker_tips).getVisibility());

		co.jaldera.showshow.ui.account.AccountJobsTest.logIn("laowang", "000000"); // a phone, admintype 1
		settle(() -> LDUserInfo.getCurrent().getUserType() == 1);
		final ActUserZone blocker = zoneShowing("500");
		assertEquals("已绑定手机", text(blocker, R.id.userzone_mobilebind_text));
		assertEquals(android.view.View.VISIBLE, blocker.findViewById(R.id.user_blocker_tips).getVisibility());
	}

	/**
	 * Another user's profile: TA的评论 and TA的帖子 show their comments and topics (replies aside), and TA的帖子 opens their
	 * posts; logged in, the same user's zone badges 我的帖子 with those topics too.
	 */
	@Test
	public void theirPostsAndCommentsAreCountedOnTheirProfile() throws Exception {
		android.content.Intent intent = new android.content.Intent(co.jaldera.a.c.util.ContextHolder.appContext,
				co.jaldera.showshow.ui.account.ActUserInfo.class).putExtra(co.jaldera.showshow.ui.account.ActUserInfo.EXTRA_ID, "10002");
		final co.jaldera.showshow.ui.account.ActUserInfo profile = Robolectric.buildActivity(co.jaldera.showshow.ui.account.ActUserInfo.class, intent).setup().get();
		final long posts = TestServer.rows("posts").stream().filter(p -> "10002".equals(p.get("uuid")) && "0".equals(p.get("tid"))).count();
		long comments = TestServer.rows("comments").stream().filter(m -> "10002".equals(m.get("uuid"))).count();
		settle(() -> String.valueOf(posts).equals(text(profile, R.id.post_content)));
		assertEquals(String.valueOf(comments), text(profile, R.id.comment_content));

		profile.findViewById(R.id.layout_post).performClick();
		android.content.Intent opened = org.robolectric.Shadows.shadowOf(profile).getNextStartedActivity();
		assertEquals(co.jaldera.showshow.ui.web.ActTaPost.class.getName(), opened.getComponent().getClassName());

		loggedIn("10002");
		final ActUserZone zone = Robolectric.buildActivity(ActUserZone.class).setup().get();
		settle(() -> !text(zone, R.id.post_content_id).isEmpty());
		assertEquals(String.valueOf(posts), text(zone, R.id.post_content_id));
	}
}
