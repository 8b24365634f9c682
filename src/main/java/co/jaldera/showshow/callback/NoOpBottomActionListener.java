/*
 * Package-private empty implementation behind BottomActionListener.NO_OP; calls to onMoveToBottom
 * have no effect.
 */
package co.jaldera.showshow.callback;

final class NoOpBottomActionListener implements BottomActionListener {
	
	@Override
	public final void onMoveToBottom() {}
}
