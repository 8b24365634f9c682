package co.jaldera.showshow.ui.item;

import static co.jaldera.showshow.ui.account.AccountJobsTest.loggedIn;
import static co.jaldera.showshow.ui.account.AccountJobsTest.next;
import static co.jaldera.showshow.ui.account.AccountJobsTest.row;
import static co.jaldera.showshow.ui.account.AccountJobsTest.serviceBound;
import static co.jaldera.showshow.ui.account.AccountJobsTest.settle;
import static co.jaldera.showshow.ui.account.AccountJobsTest.type;
import static co.jaldera.showshow.ui.mailbox.MailboxJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.purchase.GoodsPurchaseDialog;
import co.jaldera.showshow.testsupport.TestServer;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The prop store lists the server's goods; buying some takes the price off the purse and fills the backpack. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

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

	private static ActStoreBuy buyScreen(int position) throws Exception {
		final ActStore store = Robolectric.buildActivity(ActStore.class).setup().get();
		final ListView goods = (ListView) store.findViewById(R.id.storeListView);
		settle(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 3);
		goods.performItemClick(goods.getAdapter().getView(position, null, goods), position, position);
		return next(store, ActStoreBuy.class);
	}

	@Test
	public void goodsAreBoughtWithCoins() throws Exception {
		ActStoreBuy buy = buyScreen(0);
		type(buy, R.id.item_buy_num, "2");
		assertEquals("100", ((android.widget.TextView) buy.findViewById(R.id.pop_buy_price)).getText().toString());
		buy.findViewById(R.id.pop_buy_btn).performClick();
		settle(() -> ShadowDialog.getLatestDialog() instanceof GoodsPurchaseDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_d_shopcard_gift_ok).performClick();

		Map<String, String> me = row("accounts", "uuid", "10001");
		settle(() -> "100".equals(me.get("coin")));
		assertEquals("4", row("backpack", "uuid", "10001").get("num"));
		settle(() -> !(ShadowDialog.getLatestDialog() instanceof GoodsPurchaseDialog));
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(text(done.getWindow().getDecorView()), text(done.getWindow().getDecorView()).contains("扣除100银币"));
	}

	@Test
	public void shortOfCoinsOffersTheTopUp() throws Exception {
		row("accounts", "uuid", "10001").put("coin", "30");
		ActStoreBuy buy = buyScreen(0);
		buy.findViewById(R.id.pop_buy_btn).performClick();
		settle(() -> ShadowDialog.getLatestDialog() instanceof GoodsPurchaseDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_d_shopcard_gift_ok).performClick();
		settle(() -> !(ShadowDialog.getLatestDialog() instanceof GoodsPurchaseDialog));
		assertEquals("30", row("accounts", "uuid", "10001").get("coin"));
		assertEquals("2", row("backpack", "uuid", "10001").get("num"));
		String offer = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(offer, offer.contains("余额不足") && offer.contains("充值"));
	}
}
