/*
 * Result delegate that ignores completion; ResultDelegate.NONE holds one instance.
 */
package co.jaldera.a.task;

final class NoOpDelegate implements ResultDelegate {
	@Override
	public final void onFinished() {
		// NO-OP
	}
}
