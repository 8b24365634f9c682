/*
 * Holds one reward's type code and count, as RewardInfo builds them.
 */
package co.jaldera.showshow.model.reward;

public final class RewardItem {
	
	public RewardItem(int type, int count) {
		this.type = type;
		this.count = count;
	}
	
	public final int type;
	public final int count;
	
}
