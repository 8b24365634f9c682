/*
 * No-op ActivateCallback behind ActivateCallback.EMPTY; both methods ignore every call.
 */
package co.jaldera.showshow.callback.activate;

final class EmptyActivateCallback implements ActivateCallback {
	@Override
	public final void startActivate() {}

	@Override
	public final void endActivate() {}
}
