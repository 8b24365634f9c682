package co.jaldera.showshow.gambling;

import static co.jaldera.showshow.pay.PayJobsTest.login;
import static co.jaldera.showshow.pay.PayJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.ActPopupMenu;
import co.jaldera.showshow.wallpapernotification.WallpaperNotificationTest;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Wallpaper gambling: the lobby from the popup menu, and staking a wallpaper to open a table. */
@RunWith(RobolectricTestRunner.class)
public class GamblingJobsTest {
	@BeforeClass
	public static void startServer() {
		TestServer.start();
	}

	@Before
	public void seed() {
		TestServer.reset();
		login();
	}

	@Test
	public void theNotificationsGamblingActionOpensTheLobby() throws Exception {
		WallpaperNotificationTest.deliver(new Intent("nw.gambling"));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActMainGambling.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void theMenuOpensTheLobbyAndAStakedWallpaperOpensATable() throws Exception {
		ActPopupMenu menu = Robolectric.buildActivity(ActPopupMenu.class).setup().get();
		menu.findViewById(R.id.actpopmenu_gambling).performClick();
		Intent lobbyIntent = shadowOf(menu).getNextStartedActivity();
		assertEquals(ActMainGambling.class.getName(), lobbyIntent.getComponent().getClassName());

		final ActMainGambling lobby = Robolectric.buildActivity(ActMainGambling.class, lobbyIntent).setup().get();
		settle(() -> lobby.getString(R.string.gambling_num_banker, 0)
				.equals(((TextView) lobby.findViewById(R.id.main_gambling_players)).getText().toString()));
		final ListView history = (ListView) lobby.findViewById(R.id.vPager).findViewById(R.id.listview);
		settle(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2);

		lobby.findViewById(R.id.gambling_gobegin).performClick();
		DialogEnterGamblingShowCoin stake = (DialogEnterGamblingShowCoin) ShadowDialog.getLatestDialog();
		((EditText) stake.findViewById(R.id.dialog_recruit_price_edit)).setText("20");
		stake.findViewById(R.id.dialog_entry_gambling_ok).performClick();
		Intent chooserIntent = shadowOf(lobby).getNextStartedActivity();

		ActWallpaperChooser chooser = Robolectric.buildActivity(ActWallpaperChooser.class, chooserIntent).setup().get();
		final GridView mine = (GridView) chooser.findViewById(R.id.gridview);
		settle(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 2);
		mine.performItemClick(null, 0, 0);
		Intent confirmIntent = shadowOf(chooser).getNextStartedActivity();

		ActConfirmGambling confirm = Robolectric.buildActivity(ActConfirmGambling.class, confirmIntent).setup().get();
		assertEquals("20", ((TextView) confirm.findViewById(R.id.confirm_gambling_showcoin)).getText().toString());
		confirm.findViewById(R.id.confirm_gambling_ok).performClick();
		settle(() -> confirm.isFinishing());
		Intent game = shadowOf(confirm).getNextStartedActivity();
		assertEquals(ActGambling.class.getName(), game.getComponent().getClassName());
		Map<String, String> table = TestServer.rows("gamblings").get(1);
		assertEquals("1", table.get("status"));
		assertEquals(table.get("id"), game.getStringExtra(ActGambling.GAME_GAMEID));
		for (Map<String, String> u : TestServer.rows("accounts")) {
			if (u.get("uuid").equals("10001")) assertEquals("30", u.get("xiucoin"));
		}
	}
}
