/*
 * Listener whose notifyDataSetChangedAdapter does nothing; it is the instance held in
 * NotifyDataSetChangedListener.Null.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail;

class NullNotifyDataSetChangedListener implements
		NotifyDataSetChangedListener {

	@Override
	public void notifyDataSetChangedAdapter() {
	}

}
