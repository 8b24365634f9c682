package co.jaldera.extension;

/**
 * Told when the engine starts and ends replacing its scene with the one from a resource folder.
 */
public interface OnReplaceSenceListener {
	/** A listener for callers that wait for nothing. */
	OnReplaceSenceListener NULL = new OnReplaceSenceListener() {
		@Override
		public void onReplaceStart() {
		}

		@Override
		public void onReplaceEnd() {
		}
	};

	void onReplaceStart();

	void onReplaceEnd();
}
