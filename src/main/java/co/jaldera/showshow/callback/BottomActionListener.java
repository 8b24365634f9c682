/*
 * Declares a move-to-bottom callback and a shared do-nothing instance, NO_OP.
 */
package co.jaldera.showshow.callback;

public interface BottomActionListener {

	BottomActionListener NO_OP = new NoOpBottomActionListener();
	
	void onMoveToBottom();
}
