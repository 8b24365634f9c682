package co.jaldera.showshow.ui.new_lockdetail.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltavex.framework.model.DownloadController;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog.lock.ConfirmHeadDialog;
import co.jaldera.showshow.dialog.lock.LockBuyDialog;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.service.LockAndUnLockScreenService;
import co.jaldera.showshow.testsupport.Downloads;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.ActLockScreen;
import co.jaldera.showshow.ui.LockScreenListsTest;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.LDUserInfoService;
import co.jaldera.showshow.util.usersystem.UserInfoAidlStub;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActLockDetailNewTest {

	/** Before the application starts: its first requests resolve the app's hosts to the server. */
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void fresh() throws Exception {
		LockScreenListsTest.login();
		Downloads.fresh();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The detail of a lock screen, once loaded. */
	private static ActLockDetailNew openLock(long id, final String title) throws Exception {
		ActLockDetailNew detail = Robolectric.buildActivity(ActLockDetailNew.class,
				new Intent().putExtra("EXTRA_picId", id).putExtra("EXTRA_picType", "unlocker_type")).setup().get();
		final TextView titleView = (TextView) detail.findViewById(R.id.titlebar_title);
		LockScreenListsTest.settle(() -> title.equals(titleView.getText().toString()));
		return detail;
	}

	private static ActLockDetailNew openLock1() throws Exception {
		return openLock(1, "滑动解锁");
	}

	private static Map<String, String> row(String table, String key, String value) {
		for (Map<String, String> r : TestServer.rows(table)) {
			if (value.equals(r.get(key))) return r;
		}
		return null;
	}

	@Test
	public void grabHistoryLikeAndCommentOfTheDetail() throws Exception {
		for (String uuid : new String[] { "10001", "10002", "10003" }) {
			TestServer.rows("downloads").add(new java.util.HashMap<>(Map.of("id", "1" + uuid, "uuid", uuid, "resid", "1", "restype", "14")));
		}
		row("locks", "id", "1").put("ludc", "3");
		ActLockDetailNew detail = openLock1();
		final TextView downloaded = (TextView) detail.findViewById(R.id.download_count_tv);
		LockScreenListsTest.settle(() -> "3人使用".equals(downloaded.getText().toString()));
		assertEquals(3, ((GridView) detail.findViewById(R.id.grid)).getAdapter().getCount());
		detail.findViewById(R.id.wallpaper_history_tv).performClick();
		final ListView bids = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_list);
		LockScreenListsTest.settle(() -> bids.getAdapter() != null && bids.getAdapter().getCount() == 1);
		ShadowDialog.getLatestDialog().dismiss();

		final TextView likes = (TextView) detail.findViewById(R.id.zan_count_tv);
		final String liked = String.valueOf(Integer.parseInt(likes.getText().toString()) + 1);
		detail.findViewById(R.id.works_zan_count_tv).performClick();
		LockScreenListsTest.settle(() -> liked.equals(likes.getText().toString()));

		detail.findViewById(R.id.share_btn).performClick();
		((EditText) detail.findViewById(R.id.comment_edt)).setText("很好用");
		detail.findViewById(R.id.send_btn).performClick();
		LockScreenListsTest.settle(() -> row("comments", "content", "很好用") != null);
		assertEquals("1", row("comments", "content", "很好用").get("resid"));
	}

	@Test
	public void moreCommentsOpensAllOfThem() throws Exception {
		ActLockDetailNew detail = openLock1();
		detail.findViewById(R.id.more_comment_btn).performClick();
		final ActLockComment all = Robolectric.buildActivity(ActLockComment.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) all.findViewById(R.id.commentlistview);
		LockScreenListsTest.settle(() -> list.getAdapter() != null && all.loadingView.getVisibility() == View.GONE);
		assertEquals(TestServer.rows("comments").stream().filter(c -> "1".equals(c.get("resid")) && "11".equals(c.get("restype"))).count(), list.getAdapter().getCount());
	}

	/** A comment's coin reward is added to the stored coins, on the comments screen and on the detail. */
	@Test
	public void aCommentsCoinRewardIsAddedToTheStoredCoins() throws Exception {
		// bound as on a device: what the screens save goes through the user-info service
		MyApplication.instance.userService = UserInfoAidlStub.asInterface(Robolectric.setupService(LDUserInfoService.class).onBind(new Intent()));
		TestServer.rows("rewards").add(new java.util.HashMap<>(Map.of("kind", "comment", "title", "评论奖励", "coin", "5", "xiucoin", "0")));
		ActLockComment all = Robolectric.buildActivity(ActLockComment.class, new Intent().putExtra("_picId", 1L)).setup().get();
		((EditText) all.findViewById(R.id.commentinput)).setText("很好用");
		all.findViewById(R.id.commentsend).performClick();
		LockScreenListsTest.settle(() -> LDUserInfo.getCurrent().getCoin() != 200 || LDUserInfo.getCurrent().getVipLevel() != 0);
		assertEquals(205, LDUserInfo.getCurrent().getCoin());

		ActLockDetailNew detail = openLock1();
		detail.findViewById(R.id.share_btn).performClick();
		((EditText) detail.findViewById(R.id.comment_edt)).setText("又评一次");
		detail.findViewById(R.id.send_btn).performClick();
		LockScreenListsTest.settle(() -> LDUserInfo.getCurrent().getCoin() != 205 || LDUserInfo.getCurrent().getVipLevel() != 0);
		assertEquals(210, LDUserInfo.getCurrent().getCoin());
		assertEquals(0, LDUserInfo.getCurrent().getVipLevel());
	}

	@Test
	public void buyingALockScreenDownloadsAndAppliesIt() throws Exception {
		final ActLockDetailNew detail = openLock(2, "九宫格");
		detail.findViewById(R.id.download_state).performClick();
		LockScreenListsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof ConfirmHeadDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
		final Intent[] started = new Intent[1];
		LockScreenListsTest.settle(() -> {
			Intent next = shadowOf(detail).getNextStartedActivity();
			if (next != null && ActLockScreen.class.getName().equals(next.getComponent().getClassName())) started[0] = next;
			return started[0] != null;
		});
		assertEquals("30", row("accounts", "uuid", "10001").get("xiucoin"));
		assertTrue(ShadowDialog.getLatestDialog() instanceof LockBuyDialog);
		String resource = detail.getFilesDir() + "/ldengine/locker/resource";
		assertEquals(resource, started[0].getStringExtra("unlockResFilePath"));
		assertTrue(new File(resource, "locker.xml").exists());
		assertTrue(AppSettings.getInstance().isUseLocker());
		Intent service;
		do {
			service = shadowOf(detail).getNextStartedService();
		} while (!LockAndUnLockScreenService.class.getName().equals(service.getComponent().getClassName()));
	}

	@Test
	public void lockScreenBoughtBeforeIsNotChargedAgain() throws Exception {
		openLock1().findViewById(R.id.download_state).performClick();
		LockScreenListsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
		assertEquals("50", row("accounts", "uuid", "10001").get("xiucoin"));
	}

	/** A failed check of whether the lock screen was bought ends the wait and says so. */
	@Test
	public void aFailedBuyCheckEndsTheWaitWithAMessage() throws Exception {
		ActLockDetailNew detail = openLock(2, "九宫格");
		// a lock screen whose owner's account is gone makes the server fail the check (HTTP 500)
		row("locks", "id", "2").put("uuid", "0");
		row("locks", "id", "2").put("ownuuid", "0");
		detail.findViewById(R.id.download_state).performClick();
		LockScreenListsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
		assertEquals("网络异常", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
		assertEquals(View.GONE, detail.loadingView.getVisibility());
	}

	/** A tap on a paused lock screen's download button goes on with it, from the bytes on disk. */
	@Test
	public void aPausedLockScreenGoesOnWhenTapped() throws Exception {
		ActLockDetailNew detail = openLock1();
		File file = new File(detail.getFilesDir(), "1.lv");
		byte[] resumed = Downloads.paused(TaskFactory.createTask(1, "滑动解锁", file.getPath(),
				"http://downloads.example/unlocker/1.lv", "", ResourceType.unlocker), "/unlocker/1.lv", 100);
		detail.findViewById(R.id.download_state).performClick();
		LockScreenListsTest.settle(() -> MyApplication.instance.getDownloadManager().isDownloaded(1, ResourceType.unlocker));
		assertArrayEquals(resumed, Files.readAllBytes(file.toPath()));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aDownloadedLockScreenWhoseFileIsGoneIsTappedWithoutACrash() throws Exception {
		ActLockDetailNew detail = openLock1();
		DownloadInfo task = TaskFactory.createTask(1, "滑动解锁", detail.getFilesDir() + "/gone.lv",
				"http://downloads.example/gone.lv", "", ResourceType.unlocker);
		task.state = DownloadState.Complete;
		java.lang.reflect.Field tasks = DownloadController.class.getDeclaredField("restoreList");
		tasks.setAccessible(true);
		((List<DownloadInfo>) tasks.get(DownloadController.getStore(detail))).add(task);
		detail.findViewById(R.id.download_state).performClick();
		assertNull(MyApplication.instance.getDownloadManager().getTask(1, ResourceType.unlocker));
	}
}
