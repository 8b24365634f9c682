package com.umpay.huafubao.f;

import java.util.Map;

/**
 * Stand-in for the UMPay phone-bill SDK's bill (outside SDK, obfuscated names kept; see
 * com.umpay.huafubao.a_2): merchant a, goods b, order c, order date d, amount e.
 */
public class b {
	public String a;
	public String b;
	public String c;
	public String d;
	public String e;
	public boolean h;

	public void a(Map<String, String> fields) {
		a = fields.get("merchantId");
		b = fields.get("goodsId");
		c = fields.get("orderId");
		d = fields.get("orderDate");
		e = fields.get("amount");
	}
}
