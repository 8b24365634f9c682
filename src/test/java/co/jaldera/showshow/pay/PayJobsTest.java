package co.jaldera.showshow.pay;

import static co.jaldera.showshow.ui.account.AccountJobsTest.serviceBound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.alipay.PayConfig;
import co.jaldera.http.RsaSigner;
import co.jaldera.showshow.R;
import co.jaldera.showshow.testsupport.MainThread;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserPreferences;
import co.jaldera.showshow.wxapi.WXPayEntryActivity;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge: channel, amount, card and one-key pay, the order's result, history, the WeChat callback, Alipay. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
	@BeforeClass
	public static void startServer() {
		TestServer.start();
		// the result page saves the new show tickets through the user-info service that the app binds
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@Before
	public void seed() {
		TestServer.reset();
		login();
	}

	/** The seed account 10001 with its session, as a login stores it. */
	public static void login() {
		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().clear().putString("uuid", "10001")
				.putString("ssid", "0f1e2d3c4b5a69788796a5b4c3d2e1f0").putString("sex", "男").commit();
		UserPreferences.getInstance().setUuid("10001");
		UserPreferences.getInstance().setSsid("0f1e2d3c4b5a69788796a5b4c3d2e1f0");
		UserPreferences.getInstance().setLoggedIn(true);
	}

	/** Runs the main thread, and its clock, until done holds; requests come back on it. */
	public static void settle(Callable<Boolean> done) throws Exception {
		MainThread.settle(done, 10000);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent detail(int payType, int position, float amount) {
		return new Intent().putExtra("paylistposition", position).putExtra("paytype", payType)
				.putExtra("paytitle", "title").putExtra("payaccount", amount);
	}

	/** The channel's amounts (ActPayList), with the row at position tapped. */
	private static ActPayList pickAmount(int payType, int position) {
		ActPayList list = Robolectric.buildActivity(ActPayList.class, new Intent().putExtra("paytype", payType)).setup().get();
		((ListView) list.findViewById(R.id.main_list_view)).performItemClick(null, position, position);
		return list;
	}

	/** Installs a payment client's package, as the channel looks it up. */
	private static void installed(String packageName) {
		PackageInfo client = new PackageInfo();
		client.packageName = packageName;
		shadowOf(ContextHolder.appContext.getPackageManager()).installPackage(client);
	}

	@Test
	public void aChannelOpensItsAmountList() {
		ActPayMain main = Robolectric.buildActivity(ActPayMain.class).setup().get();
		main.findViewById(R.id.pay_item_gameconfig).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ActPayList.class.getName(), next.getComponent().getClassName());

		ActPayList list = Robolectric.buildActivity(ActPayList.class, next).setup().get();
		assertEquals(list.getString(R.string.pay_typename_zfb), text(list, R.id.list_header_text));
		ListView rows = (ListView) list.findViewById(R.id.main_list_view);
		assertEquals(5, rows.getAdapter().getCount());
		list.findViewById(R.id.pay_list_refresh_button).performClick();
		assertEquals(7, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		assertEquals(ActPayDetail.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aCardIsCheckedThenHandedToThePayService() throws Exception {
		ActPayDetail pay = Robolectric.buildActivity(ActPayDetail.class, detail(0, 1, 50)).setup().get();
		assertEquals("面额:50元", text(pay, R.id.card_sell_price_infor));
		((EditText) pay.findViewById(R.id.card_account)).setText("12345678901234567890123456");
		pay.findViewById(R.id.payment_pay_card_confirm_button).performClick();
		settle(() -> "卡号不能为空或大于25位".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) pay.findViewById(R.id.card_account)).setText("1234567890");
		((EditText) pay.findViewById(R.id.card_password)).setText("secret");
		pay.findViewById(R.id.payment_pay_card_confirm_button).performClick();
		// the server makes the order for the amount picked; no card service pays it, so its result page waits
		final Intent[] opened = new Intent[1];
		settle(() -> (opened[0] = shadowOf(pay).getNextStartedActivity()) != null);
		assertTrue(ShadowToast.showedToast("开始交易..."));
		Map<String, String> order = TestServer.rows("orders").get(1);
		assertEquals(order.get("id"), opened[0].getStringExtra("payorderid"));
		assertEquals("10001", order.get("uuid"));
		assertEquals("50.0", order.get("amount"));
		assertEquals("SZX", order.get("paytype"));
		final ActPayResult result = Robolectric.buildActivity(ActPayResult.class, opened[0]).setup().get();
		settle(() -> text(result, R.id.pay_mobile_status_text).startsWith("正在处理中"));
		assertEquals("1", order.get("status"));
		assertEquals("50", TestServer.rows("accounts").get(0).get("xiucoin"));
	}

	@Test
	public void theResultPageWaitsUntilTheServerHasTheOrderPaid() throws Exception {
		serviceBound();
		co.jaldera.showshow.ui.account.AccountJobsTest.logIn("xiaoming", "123456"); // 50 show tickets
		settle(() -> LDUserInfo.getInstance().getShowPiao() == 50);
		final ActPayResult result = Robolectric.buildActivity(ActPayResult.class,
				new Intent().putExtra("payorderid", "1").putExtra("paytype", 1).putExtra("payaccount", 10f)
						.putExtra("payuuid", "10001")).setup().get();
		settle(() -> text(result, R.id.pay_mobile_status_text).startsWith("正在处理中"));
		assertEquals(View.VISIBLE, result.findViewById(R.id.pay_result_header_button_right).getVisibility());

		TestServer.paid("1");
		settle(() -> "支付成功!".equals(text(result, R.id.pay_mobile_status_text)));
		assertEquals("100", text(result, R.id.my_pay));
		assertEquals("150", TestServer.rows("accounts").get(0).get("xiucoin"));
		assertEquals(150, LDUserInfo.getInstance().getShowPiao());
		assertEquals(View.GONE, result.findViewById(R.id.pay_result_header_button_right).getVisibility());
	}

	@Test
	public void historyListsTheUsersOrders() throws Exception {
		ActPayHistory history = Robolectric.buildActivity(ActPayHistory.class).setup().get();
		final ListView list = (ListView) history.findViewById(R.id.append_item_list);
		settle(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(1, list.getAdapter().getCount());
		PayRecord record = (PayRecord) list.getAdapter().getItem(0);
		assertEquals("10", record.amount);
		assertEquals("等待处理", record.status);
	}

	@Test
	public void oneKeyPayListsTheBoundCardsAndTextsACode() throws Exception {
		final ActPayDetailForOneKey pay = Robolectric.buildActivity(ActPayDetailForOneKey.class, detail(5, 0, 30))
				.setup().get();
		final ListView cards = (ListView) pay.findViewById(R.id.bank_cards);
		settle(() -> cards.getAdapter() != null);
		OneKeyBank card = (OneKeyBank) cards.getAdapter().getItem(0);
		assertEquals("工商银行", card.bankName);
		assertEquals("1234", card.cardTail);

		cards.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, pay.findViewById(R.id.sms_layout).getVisibility());
		settle(() -> text(pay, R.id.send_pic_code).endsWith("秒重新获取"));
	}

	@Test
	public void weChatsAnswerOpensTheOrdersResultOrShowsTheCancel() throws Exception {
		installed("com.tencent.mm");
		ActPayList list = pickAmount(8, 0);
		// the order is made and WeChat's prepay answered; WxPrepayTask closes its progress as it hands WeChat the payment
		final java.util.List<Map<String, String>> orders = TestServer.rows("orders");
		settle(() -> orders.size() == 2 && orders.get(1).get("prepayid") != null && !ShadowDialog.getLatestDialog().isShowing());

		Intent paid = new Intent().putExtra(WXAPIFactory.EXTRA_COMMAND, 5).putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0);
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, paid).setup().get();
		Intent next = shadowOf(entry).getNextStartedActivity();
		assertEquals(ActPayResult.class.getName(), next.getComponent().getClassName());
		assertEquals(orders.get(1).get("id"), next.getStringExtra("payorderid"));
		assertEquals(8, next.getIntExtra("paytype", 0));
		assertTrue(entry.isFinishing());

		Intent cancelled = new Intent().putExtra(WXAPIFactory.EXTRA_COMMAND, 5).putExtra(WXAPIFactory.EXTRA_ERR_CODE, -2);
		entry = Robolectric.buildActivity(WXPayEntryActivity.class, cancelled).setup().get();
		assertEquals("支付已取消", text(entry, R.id.wxpay_result_text));
	}

	@Test
	public void aUnicomCardHasNoTenYuanTier() {
		ActPayList list = Robolectric.buildActivity(ActPayList.class, new Intent().putExtra("paytype", 1)).setup().get();
		list.findViewById(R.id.pay_list_refresh_button).performClick();
		ListView rows = (ListView) list.findViewById(R.id.main_list_view);
		rows.performItemClick(null, 6, 6);
		assertEquals(null, shadowOf(list).getNextStartedActivity());
		rows.performItemClick(null, 5, 5);
		assertEquals(20f, shadowOf(list).getNextStartedActivity().getFloatExtra("payaccount", 0), 0);
	}

	@Test
	public void aCreditCardNeedsAMobileNumber() throws Exception {
		ActPayDetailForCredit pay = Robolectric.buildActivity(ActPayDetailForCredit.class, detail(6, 0, 30)).setup().get();
		int[] fields = {R.id.card_account, R.id.card_Expiry, R.id.card_Cvv2, R.id.mobile_phone_number, R.id.mobile_name};
		for (int field : fields) {
			((EditText) pay.findViewById(field)).setText("14000000000");
		}
		pay.findViewById(R.id.payment_pay_card_confirm_button).performClick();
		settle(() -> ShadowToast.showedToast("手机号码不正确!"));
	}

	@Test
	public void weChatPayNeedsTheWeChatApp() throws Exception {
		ActPayList list = pickAmount(8, 0);
		settle(() -> ShadowToast.showedToast("请先安装微信再使用!"));
	}

	@Test
	public void historyShowsAFailedOrdersReasonNewestFirst() throws Exception {
		Map<String, String> failed = new java.util.HashMap<String, String>(TestServer.rows("orders").get(0));
		failed.put("id", "2");
		failed.put("status", "3");
		failed.put("errorMsg", "卡密错误");
		TestServer.rows("orders").add(failed);
		ActPayHistory history = Robolectric.buildActivity(ActPayHistory.class).setup().get();
		final ListView list = (ListView) history.findViewById(R.id.append_item_list);
		settle(() -> list.getVisibility() == View.VISIBLE);
		assertEquals("卡密错误", ((PayRecord) list.getAdapter().getItem(0)).status);
		assertEquals("等待处理", ((PayRecord) list.getAdapter().getItem(1)).status);
	}

	@Test
	public void alipaySignsTheOrderAndTheServerLeavesItUnpaid() throws Exception {
		installed("com.alipay.android.app");
		ActPayList list = pickAmount(3, 1);
		// the order is made and signed, and the client's stand-in bound ("正在支付"); the server's check closes it, unpaid
		settle(() -> ShadowToast.showedToast("交易失败"));
		assertTrue(ShadowToast.showedToast("开始交易..."));
		ProgressDialog paying = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("正在支付", shadowOf(paying).getMessage().toString());
		assertFalse(paying.isShowing());
		Map<String, String> order = TestServer.rows("orders").get(1);
		assertEquals("50.0", order.get("amount"));
		assertEquals("alipay", order.get("paytype"));
		assertEquals("1", order.get("status"));
		assertEquals(order.get("id"), PayConfig.appId);
		assertEquals(null, shadowOf(list).getNextStartedActivity());

		// the key the server gave signs as the order's sign_type="RSA" asks (SHA1withRSA), and its public key verifies it
		KeyFactory rsa = KeyFactory.getInstance("RSA");
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PayConfig.appKey)));
		Signature check = Signature.getInstance("SHA1withRSA");
		check.initVerify(rsa.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
		check.update("total_fee=\"50.0\"".getBytes("UTF-8"));
		assertTrue(check.verify(Base64.getDecoder().decode(RsaSigner.sign("total_fee=\"50.0\"", PayConfig.appKey))));
	}
}
