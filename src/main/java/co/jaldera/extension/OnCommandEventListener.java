package co.jaldera.extension;

/**
 * Listener handed with a command to the engine.
 */
public interface OnCommandEventListener {
	/** For commands that expect no answer. */
	OnCommandEventListener NULL = new OnCommandEventListener() {
	};
}
