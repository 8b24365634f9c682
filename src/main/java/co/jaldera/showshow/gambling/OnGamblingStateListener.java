/*
 * Receives the result of MainController's state check: three parsed numbers on success, or a
 * GamblingState cause on failure. Null discards both.
 */
package co.jaldera.showshow.gambling;

public interface OnGamblingStateListener {
	enum GamblingState {NotNet, NoData};
	
	OnGamblingStateListener Null = 
			new OnGamblingStateListener() {

				@Override
				public void onChangeState(int state, int mark, int lastRoundId) {

				}

				@Override
				public void onChangeFaile(GamblingState cause) {

				}
		
	};
	
	void onChangeFaile(GamblingState cause);
	
	void onChangeState(int state, int mark, int lastLeftTickets);
}
