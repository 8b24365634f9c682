package co.jaldera.showshow.ui;

import static co.jaldera.showshow.ui.account.AccountJobsTest.loggedIn;
import static co.jaldera.showshow.ui.account.AccountJobsTest.serviceBound;
import static co.jaldera.showshow.ui.account.AccountJobsTest.settle;
import static co.jaldera.showshow.ui.mailbox.MailboxJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.purchase.ExchangeDialog;
import co.jaldera.showshow.testsupport.TestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The backpack lists the user's props from the server; using one on oneself spends it. */
@RunWith(RobolectricTestRunner.class)
public class PackJobsTest {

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

	@Test
	public void aPropIsUsedOnOneself() throws Exception {
		Map<String, String> slot = new HashMap<>();
		slot.put("id", "9");
		slot.put("uuid", "10001");
		slot.put("goodsid", "4");
		slot.put("num", "1");
		TestServer.rows("backpack").add(slot);

		Intent intent = new Intent(ContextHolder.appContext, ActPack.class).putExtra("type", ActPack.ME);
		ActPack pack = Robolectric.buildActivity(ActPack.class, intent).setup().get();
		final ListView props = (ListView) pack.findViewById(R.id.lv);
		settle(() -> props.getAdapter() != null && props.getAdapter().getCount() == 2);
		View row = props.getAdapter().getView(1, null, props);
		assertTrue(text(row), text(row).contains("剩余:1"));

		row.findViewById(R.id.item_action_badge_image).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExchangeDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_d_shopcard_gift_ok).performClick();
		settle(() -> !TestServer.rows("propuses").isEmpty());
		List<Map<String, String>> uses = TestServer.rows("propuses");
		assertEquals("10001", uses.get(0).get("touid"));
		assertEquals("4", uses.get(0).get("goodsid"));
		assertEquals("0", slot.get("num"));
		settle(() -> !(ShadowDialog.getLatestDialog() instanceof ExchangeDialog));
		String told = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(told, told.contains("获得"));
	}
}
