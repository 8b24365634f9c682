package co.jaldera.showshow.ui.bid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.bidpay.BidCoinDialog;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.LockScreenListsTest;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Chart bidding: the user's lock screens with their bids, and a bid of silver coins on one. */
@RunWith(RobolectricTestRunner.class)
public class ActMyBidListTest {
	private ListView list;

	/** Before the application starts: its first requests resolve the app's hosts to the server. */
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void openMyLockScreens() throws Exception {
		LockScreenListsTest.login();
		ActMyBidList screen = Robolectric.buildActivity(ActMyBidList.class,
				new Intent().putExtra(ActMyBidList.EXTRA_BID_TYPE, ActMyBidList.TYPE_UNLOCKER)).setup().get();
		list = (ListView) screen.findViewById(R.id.common_list);
		LockScreenListsTest.settle(() -> list.getAdapter() != null && list.getChildCount() == 1);
	}

	private static Map<String, String> row(String table, String key, String value) {
		for (Map<String, String> r : TestServer.rows(table)) {
			if (value.equals(r.get(key))) return r;
		}
		return null;
	}

	private Dialog bid(String coins) {
		list.getChildAt(0).findViewById(R.id.pay_group).performClick();
		BidCoinDialog dialog = (BidCoinDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.coupon_coin_bid_input)).setText(coins);
		dialog.findViewById(R.id.btn_confirm).performClick();
		return dialog;
	}

	@Test
	public void bidOnMyLockScreenRaisesItsBidAndTakesTheCoins() throws Exception {
		assertEquals("九宫格", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
		final Dialog dialog = bid("30");
		LockScreenListsTest.settle(() -> !dialog.isShowing());
		assertEquals("30", row("locks", "id", "2").get("bid"));
		assertEquals("170", row("accounts", "uuid", "10001").get("coin"));
		LockScreenListsTest.settle(() -> "已出价:30银币".equals(
				((TextView) list.getChildAt(0).findViewById(R.id.pay_txt)).getText().toString()));
	}

	@Test
	public void nextRoundChartOpensWithItsTwoRounds() throws Exception {
		ActMyBidList screen = (ActMyBidList) list.getContext();
		screen.findViewById(R.id.btn_nxt_bid).performClick();
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(ActMyBidList.TYPE_UNLOCKER, next.getIntExtra(ActNextBidList.EXTRA_BID_TYPE, -1));
		ActNextBidList rounds = Robolectric.buildActivity(ActNextBidList.class, next).setup().get();
		assertEquals(2, ((ViewPager) rounds.findViewById(R.id.tab_viewPage)).getAdapter().getCount());
	}

	@Test
	public void bidAboveTheCoinsHeldIsRefused() throws Exception {
		final Dialog dialog = bid("500");
		LockScreenListsTest.settle(() -> !dialog.isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
		assertEquals(null, row("locks", "id", "2").get("bid"));
		assertEquals("200", row("accounts", "uuid", "10001").get("coin"));
	}
}
