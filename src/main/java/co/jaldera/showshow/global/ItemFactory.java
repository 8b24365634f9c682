/*
 * Creates UserInfoItem instances through its package-private constructor, fixing the VIP flag to
 * false for createNormal and true for createVip.
 */
package co.jaldera.showshow.global;

public final class ItemFactory {
	
	public static UserInfoItem createNormal(int id, String name, String profession, int score) {
		return new UserInfoItem(id, name, profession, score, false);
	}
	
	public static UserInfoItem createVip(int id, String name, String profession, int score) {
		return new UserInfoItem(id, name, profession, score, true);
	}
}
