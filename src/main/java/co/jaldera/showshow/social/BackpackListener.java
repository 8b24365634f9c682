/*
 * Callbacks of a backpack load: start, success with the two coin balances, missing login, warning
 * or failure; EMPTY does nothing.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface BackpackListener extends TaskMarker {
	void onBuyStart();
	void onFailure(String message);
	void onSuccess(int coin, int xiuCoin);
	void onNoLogin();
	void onWarning(String error);

	static final BackpackListener EMPTY = new EmptyBackpackListener();
	
}
