package co.jaldera.showshow.ui.base;

/**
 * Implemented by fragments that need a callback when they become the selected page.
 */
public interface SelectableFragment {
	/**
	 * Called when the fragment is really selected.
	 */
	public void onFragmentSelected();
}
