/*
 * Submits a billing request once the server order exists. run collects amount, tier, ids and
 * channel from the outer task into PayParams and fills a string map with order, date, device and
 * success data. It sets pay.a through the switch, then validates bill and shows a toast for the
 * first failed check. Only when every check passes and a network is available does it call pay.a
 * with bill.
 */
package co.jaldera.alipay;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import co.jaldera.telecom.PayParams;
import co.jaldera.a.c.util.DeviceInfo;

import com.umpay.huafubao.f.b;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

final class PayOrderTask implements Runnable {

	final OrderCallback	parent;
	private final String cpOrderId;
	private final String orderId;

	PayOrderTask(OrderCallback task, String cpOrderId, String orderId) {
		this.parent = task;
		this.cpOrderId = cpOrderId;
		this.orderId = orderId;
	}

	@Override
	public final void run() {
		// PayParams receives the activity, amount, tier, both order ids, partner id and channel
		// from the task two levels out. The rest of run reads amount, orderId, orderNo and
		// callbackUrl from it.
		PayParams params = new PayParams(parent.parent.outer.outer.activity, parent.parent.outer.outer.channel.amount, parent.parent.outer.outer.channel.showPiao, cpOrderId, orderId,
				parent.parent.outer.outer.config.partnerId, parent.parent.outer.outer.channel.channel);
		final String orderDate = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));// 获取时间
		final String imei = DeviceInfo.getInstance().getDeviceId2();
		final String imsi = DeviceInfo.getInstance().getSubscriberId2();
		// Joins orderNo with imei, imsi and orderid pairs in query style; the orderid pair carries
		// params.callbackUrl.
		final String extraInfo = "" + params.orderNo + "&imei=" + imei + "&imsi=" + imsi + "&orderid=" + params.callbackUrl;
		com.umpay.huafubao.a_2 pay = new com.umpay.huafubao.a_2(params.activity, params.dialogListener);// 开始计费处理
		Map<String, String> map = new HashMap<String, String>();// 用于需要的特定业务参数
		// Only the exact pairs amount 2.0 with orderId "20" and amount 8.0 with "80" add the fixed
		// goods entries. The float compare is exact, so 1.99f with "20" adds nothing.
		if (params.amount == 2.0f && params.orderId.equalsIgnoreCase("20")) {
			map.put("", "5982");
			map.put("goodsId", "020");
			map.put("amount", "200");
		} else if (params.amount == 8.0f && params.orderId.equalsIgnoreCase("80")) {
			map.put("", "5982");
			map.put("goodsId", "080");
			map.put("amount", "800");
		}
		map.put("orderId", params.callbackUrl);// 商户订单号
		map.put("", orderDate);// 定单日期
		map.put("", extraInfo);
		map.put("expand", "示例应用");// 扩展field参数
		map.put("goodsInf", "");
		// A JSONException here is only printed; the map then lacks the succ entry and run
		// continues.
		try {
			JSONObject succJson = new JSONObject();
			succJson.put("showpiao", params.orderId);
			succJson.put("money", params.amount);
			succJson.put("orderid", params.callbackUrl);
			map.put("succ", succJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		com.umpay.huafubao.c_2 mdSource = com.umpay.huafubao.c_2.HFB;
		switch (com.umpay.huafubao.a_2.a()[mdSource.ordinal()]) {
			case 1:
				TelephonyManager tm = (TelephonyManager) pay.b.getSystemService(Context.TELEPHONY_SERVICE);
				// Each ternary stage yields true at the first value that passes its test, in this
				// order: SIM operator, network operator, SIM operator name, network operator name.
				// The result is false only when all four fail.
				boolean isCardOperAvailable = "".contains(tm.getSimOperator()) && !TextUtils.isEmpty(tm.getSimOperator()) ? true : "".contains(tm.getNetworkOperator())
						&& !TextUtils.isEmpty(tm.getNetworkOperator()) ? true : "".equals(tm.getSimOperatorName()) && !TextUtils.isEmpty(tm.getSimOperatorName()) ? true : "".equals(tm
						.getNetworkOperatorName()) && !TextUtils.isEmpty(tm.getNetworkOperatorName()) ? true : false;
				// When the check passes, case 1 has no break and falls into default, so it gets
				// the same value as any unmatched index.
				if (!isCardOperAvailable) {
					pay.a = "";
					break;
				}
			default:
				pay.a = "com.umpay.huafubao.ui.BillingActivity";
				break;
			case 2:
				pay.a = "";
				break;
		}
		b bill = new b();
		bill.a(map);
		bill.h = true;
		// check starts true and the failing branch clears it. The else-if chain stops at the first
		// failure, so at most one validation toast appears per run.
		boolean check = true;
		if (TextUtils.isEmpty(bill.a)) {// 检测商户号
			// The toast shows only when the call on pay.c with this numbered message returns
			// false.
			if (!pay.c.a(1, "商户号不能为空！")) {
				Toast.makeText(pay.b, "商户号不能为空！", Toast.LENGTH_SHORT).show();
			}
			check = false;
		} else if (TextUtils.isEmpty(bill.b)) {// 检测商品号
			if (!pay.c.a(2, "商品号不能为空！")) {
				Toast.makeText(pay.b, "商品号不能为空！", Toast.LENGTH_SHORT).show();
			}
			check = false;
		} else if (TextUtils.isEmpty(bill.c) ? true : !Pattern.compile("").matcher(bill.c).matches()) {// 定单号为空或者格式不对
			if (!pay.c.a(3, "定单号不能为空或格式不对！")) {
				Toast.makeText(pay.b, "定单号不能为空或格式不对！", Toast.LENGTH_SHORT).show();
			}
			check = false;
		} else if (!com.umpay.huafubao.e.a_2.a(bill.d, "")) {// 日期
			if (!pay.c.a(4, "定单日期不能为空！")) {
				Toast.makeText(pay.b, "定单日期不能为空！", Toast.LENGTH_SHORT).show();
			}
			check = false;
		} else if (!TextUtils.isDigitsOnly(bill.e)) {// 商品金额
			if (!pay.c.a(5, "商品金额不能为空！")) {
				Toast.makeText(pay.b, "商品金额不能为空！", Toast.LENGTH_SHORT).show();
			}
			check = false;
		}
		// Without a network, no call is made on pay. Otherwise pay.a gets false when
		// e.a_2.c(pay.b) is true, and true when it is false.
		if (check) {
			if (!com.umpay.huafubao.e.a_2.b(pay.b)) {// 判断是否有可用的网络
				if (!pay.c.a(7, "没有可用的网络！")) {
					Toast.makeText(pay.b, "没有可用的网络！", Toast.LENGTH_SHORT).show();
				}
			} else if (com.umpay.huafubao.e.a_2.c(pay.b)) {
				pay.a(bill, false);
			} else {// 开始计费
				pay.a(bill, true);
			}
		}
	}
}
