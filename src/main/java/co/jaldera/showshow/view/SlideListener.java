package co.jaldera.showshow.view;

/** Told when the user slides a SlideTriggerView to close the pane. */
public interface SlideListener {
	void slideClose();
}
