package co.jaldera.showshow.view.wheelview;

/**
 * Told when a wheel's current item changes, with the new index.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int newIndex);
}
