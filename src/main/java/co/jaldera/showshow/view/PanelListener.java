package co.jaldera.showshow.view;

/**
 * Told when a SlidingDrawView opens or closes its content.
 */
public interface PanelListener {
	void onPanelOpened(SlidingDrawView view);

	void onPanelClosed(SlidingDrawView view);
}
