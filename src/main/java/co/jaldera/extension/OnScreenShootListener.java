package co.jaldera.extension;

/**
 * Told how a screen shot of the engine's view goes.
 */
public interface OnScreenShootListener {
	/** A listener for shots whose outcome nobody waits for. */
	OnScreenShootListener NULL = new OnScreenShootListener() {
		@Override
		public void onStartScreenShoot() {
		}

		@Override
		public void onScreenShootSuccess() {
		}

		@Override
		public void onScreenShootFail() {
		}
	};

	void onStartScreenShoot();

	void onScreenShootSuccess();

	void onScreenShootFail();
}
