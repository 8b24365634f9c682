package co.jaldera.showshow.ui.exchange;

import static co.jaldera.showshow.ui.account.AccountJobsTest.logIn;
import static co.jaldera.showshow.ui.account.AccountJobsTest.row;
import static co.jaldera.showshow.ui.account.AccountJobsTest.serviceBound;
import static co.jaldera.showshow.ui.account.AccountJobsTest.settle;
import static co.jaldera.showshow.ui.mailbox.MailboxJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.testsupport.TestServer;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Show tickets are exchanged for a prize, which then shows in the history; too few tickets offer the top-up. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@Before
	public void fresh() throws Exception {
		TestServer.reset();
		serviceBound();
	}

	private static View prize(ActExchangeReward screen, int position) throws Exception {
		final ListView prizes = (ListView) screen.findViewById(R.id.listView_laceomegasfacade_list);
		settle(() -> prizes.getAdapter() != null && prizes.getAdapter().getCount() == 3);
		return prizes.getAdapter().getView(position, null, prizes);
	}

	private static String dialogText() {
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	@Test
	public void ticketsAreExchangedForAPrizeThatTheHistoryLists() throws Exception {
		row("accounts", "uuid", "10001").put("xiucoin", "600");
		logIn("xiaoming", "123456");
		ActExchangeReward screen = Robolectric.buildActivity(ActExchangeReward.class).setup().get();
		prize(screen, 0).findViewById(R.id.button_exchange_getit).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(dialogText(), dialogText().contains("500"));
		confirm.findViewById(R.id.btn_confirm).performClick();

		final List<Map<String, String>> claims = TestServer.rows("prizeclaims");
		settle(() -> claims.size() == 2);
		assertEquals("1000", claims.get(1).get("pid"));
		assertEquals("100", row("accounts", "uuid", "10001").get("xiucoin"));
		settle(() -> ShadowDialog.getLatestDialog() != confirm);
		assertTrue(dialogText(), dialogText().contains("领取成功"));

		// the prize, once sent out, is confirmed as received from the history
		claims.get(1).put("state", "2");
		ActExchangeReward again = Robolectric.buildActivity(ActExchangeReward.class).setup().get();
		final ListView history = (ListView) again.findViewById(R.id.list_view);
		settle(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
		final TextView sent = (TextView) history.getAdapter().getView(1, null, history).findViewById(R.id.get_btn);
		assertEquals("已发放", sent.getText().toString());
		sent.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		settle(() -> "3".equals(claims.get(1).get("state")));
		settle(() -> "已收取".equals(((TextView) history.getAdapter().getView(1, null, history).findViewById(R.id.get_btn)).getText().toString()));
	}

	@Test
	public void tooFewTicketsOfferTheTopUp() throws Exception {
		logIn("xiaoming", "123456");
		ActExchangeReward screen = Robolectric.buildActivity(ActExchangeReward.class).setup().get();
		prize(screen, 0).findViewById(R.id.button_exchange_getit).performClick();
		assertTrue(dialogText(), dialogText().contains("秀票不足"));
		assertEquals(1, TestServer.rows("prizeclaims").size());
	}
}
