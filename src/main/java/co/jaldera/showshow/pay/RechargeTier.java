/*
 * Holds fixed recharge tiers, each a face value with discount, price and coins text, plus an
 * available flag that starts true.
 */
package co.jaldera.showshow.pay;

import java.util.ArrayList;
import java.util.List;

final class RechargeTier {
	public boolean available = true;
	final int faceValue;// 面值
	final String discount;
	final String price;
	private RechargeTier(int faceValue, String discount, String price, String coins) {
		this.faceValue = faceValue;
		this.discount = discount;
		this.price = price;
		this.available = true;
		this.coins = coins;
	}
	final String coins;
	
	/**
	 * Each call builds a new list of five tiers in rising face value, 30 to 500, so callers may
	 * change it.
	 */
	public static List getCardTiers() {
		List tiers = new ArrayList();
		tiers.add(new RechargeTier(30, "10%", "330", "1500"));
		tiers.add(new RechargeTier(50, "15%", "575", "2000"));
		tiers.add(new RechargeTier(100, "20%", "1200", "4000"));
		tiers.add(new RechargeTier(300, "25%", "3750", "12000"));
		tiers.add(new RechargeTier(500, "30%", "6500", "20000"));
		
		return tiers;
	}

	/**
	 * Two tiers, listed 20 then 10.
	 */
	public static List getSmallCardTiers() {
		List tiers = new ArrayList();
		tiers.add(new RechargeTier(20, "5%", "210", "1000"));
		tiers.add(new RechargeTier(10, "0%", "100", "500"));

		return tiers;
	}
}
