package co.jaldera.showshow.ui.mailbox;

import static co.jaldera.showshow.ui.account.AccountJobsTest.loggedIn;
import static co.jaldera.showshow.ui.account.AccountJobsTest.next;
import static co.jaldera.showshow.ui.account.AccountJobsTest.row;
import static co.jaldera.showshow.ui.account.AccountJobsTest.type;
import static co.jaldera.showshow.ui.account.AccountJobsTest.serviceBound;
import static co.jaldera.showshow.ui.account.AccountJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.receiver.MailBoxActionReceiver;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.util.feed.MessageManager;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Messages fetched by the mailbox receiver, listed by session, and a private chat sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class MailboxJobsTest {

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

	private static void fetched() throws Exception {
		assertEquals(1, deliver(new Intent(MailBoxActionReceiver.ACTION_CHECK_MESSAGE)));
		settle(() -> MessageManager.getInstance().getCount() > 0);
	}

	@Test
	public void privateChatIsListedOpenedAndAnswered() throws Exception {
		fetched();
		Intent intent = new Intent(ContextHolder.appContext, ActMailboxSessionList.class);
		intent.putExtra(ActMailboxSessionList.MAIL_TYPE, ActMailboxSessionList.MAIL_USER);
		final ActMailboxSessionList list = Robolectric.buildActivity(ActMailboxSessionList.class, intent).setup().get();
		final FragUserMailSessionList users = fragment(list, FragUserMailSessionList.class);
		settle(() -> users.getAdapter() != null);
		ListView sessions = (ListView) users.getView().findViewById(R.id.mailbox_list);
		int row = -1;
		for (int i = 0; i < sessions.getAdapter().getCount(); i++) {
			if (text(sessions.getAdapter().getView(i, null, sessions)).contains("小红")) row = i;
		}
		assertTrue("a session with 小红", row >= 0);
		assertTrue(text(sessions.getAdapter().getView(row, null, sessions)).contains("你好，壁纸很好看"));

		sessions.performItemClick(sessions.getAdapter().getView(row, null, sessions), row, row);
		final ActMailboxDetail chat = next(list, ActMailboxDetail.class);
		final ListView lines = (ListView) chat.findViewById(R.id.lv_mailbox_detail);
		assertTrue(text(lines.getAdapter().getView(0, null, lines)).contains("你好，壁纸很好看"));

		type(chat, R.id.public_message_et, "晚上好");
		chat.findViewById(R.id.public_confirm_bt).performClick();
		settle(() -> row("messages", "reply", "晚上好") != null);
		Map<String, String> sent = row("messages", "reply", "晚上好");
		assertEquals("10001", sent.get("fromuuid"));
		assertEquals("10002", sent.get("touuid"));
		settle(() -> lines.getAdapter().getCount() == 2);
		// newest first
		String last = text(lines.getAdapter().getView(0, null, lines));
		assertTrue(last, last.contains("小明|晚上好"));
	}

	/** A chat line with a picture tag is not sent (a chat carries no pictures): the line is marked failed and the job ends. */
	@Test
	public void aChatLineWithAPictureFailsAndItsJobEnds() throws Exception {
		final int[] failed = {-1};
		final boolean[] ended = {false};
		co.jaldera.a.task.Action send = new co.jaldera.showshow.social.SendPostTask("10002", "看[~!~p:/sdcard/a.png~!~]",
				System.currentTimeMillis(), null).setListener(new co.jaldera.showshow.social.SendPostDelegate() {
			@Override public void onErrorResult(int serial) { failed[0] = serial; }
			@Override public void onSendContentEmpty() {}
			@Override public void onSendError(String message) {}
			@Override public void onSuccessSend(co.jaldera.showshow.model.message.UserNotice notice) {}
		});
		send.setResultDelegate(() -> ended[0] = true);
		send.execute();
		settle(() -> ended[0]);
		assertTrue(failed[0] >= 0);
	}

	@Test
	public void loginRewardIsClaimedFromItsSystemNotice() throws Exception {
		fetched();
		final ActSystemInfoDetail detail = openSystemNotice("登录奖励");
		final TextView claim = (TextView) detail.findViewById(R.id.id_button);
		assertEquals("领取", claim.getText().toString());
		claim.performClick();
		settle(() -> "1".equals(row("messages", "id", "2").get("claimed")));
		settle(() -> "已领取".equals(claim.getText().toString()));
	}

	/** A reply to the user's wallpaper from 小红, who never replied to the user's topics, is listed in the system thread and opens. */
	@Test
	public void aWallpaperReplyFromAUserWithNoTopicReplyIsListed() throws Exception {
		fetched();
		assertTrue(MessageManager.getInstance().newMediaRecord("10002", "1", "壁纸", "真好看", new String[0],
				System.currentTimeMillis()) != null);
		ActSystemInfoDetail detail = openSystemNotice("小红 回复了你的壁纸");
		String opened = text(detail.getWindow().getDecorView());
		assertTrue(opened, opened.contains("真好看"));
	}

	@Test
	public void aSystemTextNoticeOpensItsText() throws Exception {
		fetched();
		ActSystemInfoDetail detail = openSystemNotice("欢迎");
		String shown = text(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("欢迎来到社区"));
	}

	/** Opens the system thread, finds the notice showing {@code listed} and opens its detail. */
	private static ActSystemInfoDetail openSystemNotice(String listed) throws Exception {
		Intent intent = new Intent(ContextHolder.appContext, ActMailboxSessionList.class);
		intent.putExtra(ActMailboxSessionList.MAIL_TYPE, ActMailboxSessionList.MAIL_SYSTEM);
		ActMailboxSessionList list = Robolectric.buildActivity(ActMailboxSessionList.class, intent).setup().get();
		ListView notices = (ListView) fragment(list, FragSystemSessionList.class).getView().findViewById(R.id.show_list);
		int row = -1;
		for (int i = 0; i < notices.getAdapter().getCount(); i++) {
			if (text(notices.getAdapter().getView(i, null, notices)).contains(listed)) row = i;
		}
		assertTrue("the notice is listed: " + text(notices), row >= 0);
		notices.performItemClick(notices.getAdapter().getView(row, null, notices), row, row);
		return next(list, ActSystemInfoDetail.class);
	}

	static <F> F fragment(android.support.v4.app.FragmentActivity a, Class<F> type) {
		for (Object f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return type.cast(f);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * Hands a broadcast to the receivers the manifest declares for it, as the system would (the test
	 * runtime delivers only to receivers registered in code). Gives how many took it.
	 */
	public static int deliver(Intent intent) throws Exception {
		int n = 0;
		for (ResolveInfo r : ContextHolder.appContext.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			((BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance())
					.onReceive(ContextHolder.appContext, intent);
			n++;
		}
		return n;
	}

	public static <T> java.util.List<T> views(android.view.View root, Class<T> type) {
		java.util.List<T> out = new java.util.ArrayList<>();
		if (type.isInstance(root)) out.add(type.cast(root));
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) out.addAll(views(g.getChildAt(i), type));
		}
		return out;
	}

	public static String text(android.view.View root) {
		StringBuilder b = new StringBuilder();
		for (android.widget.TextView t : views(root, android.widget.TextView.class)) b.append(t.getText()).append('|');
		return b.toString();
	}

	/** A chat screen brought back without its thread (its process was restored) closes instead of failing. */
	@Test
	public void chatRestoredWithoutItsThreadCloses() throws Exception {
		ActMailboxDetail chat = Robolectric.buildActivity(ActMailboxDetail.class, new Intent().putExtra("name", "小红")).setup().get();
		settle(() -> chat.isFinishing());
	}

	/** A mailbox kept since the first version: its system_text gains the wallpaper link columns too. */
	@Test
	public void aFirstVersionMailboxListsANoticeWithItsWallpaper() throws Exception {
		android.database.sqlite.SQLiteOpenHelper mailbox = co.jaldera.showshow.db.mailbox.MailBoxDBHelper.getInstance(ContextHolder.appContext);
		android.database.sqlite.SQLiteDatabase db = mailbox.getWritableDatabase();
		db.execSQL("DROP TABLE system_text");
		db.execSQL("CREATE TABLE system_text (_id INTEGER PRIMARY KEY AUTOINCREMENT, _from TEXT NOT NULL,"
				+ " _to TEXT NOT NULL, _content TEXT NOT NULL, _read INTEGER, _time LONG)");
		db.setVersion(1);
		mailbox.close();
		row("messages", "id", "3").put("paperid", "1"); // the welcome notice links a wallpaper
		co.jaldera.showshow.global.AppSettings.getInstance().setLastFetchUnreadMessageTime("10001", 0); // all of the user's trends again
		fetched();
		Intent intent = new Intent(ContextHolder.appContext, ActMailboxSessionList.class);
		intent.putExtra(ActMailboxSessionList.MAIL_TYPE, ActMailboxSessionList.MAIL_SYSTEM);
		ActMailboxSessionList list = Robolectric.buildActivity(ActMailboxSessionList.class, intent).setup().get();
		ListView notices = (ListView) fragment(list, FragSystemSessionList.class).getView().findViewById(R.id.show_list);
		String shown = "";
		for (int i = 0; i < notices.getAdapter().getCount(); i++) shown += text(notices.getAdapter().getView(i, null, notices));
		assertTrue(shown, shown.contains("欢迎"));
	}
}
