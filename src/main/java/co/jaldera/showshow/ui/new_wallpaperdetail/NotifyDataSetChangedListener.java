/*
 * Callback for refreshing an adapter's data, with a shared do-nothing instance held in Null.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail;

public interface NotifyDataSetChangedListener {
	public static NotifyDataSetChangedListener Null = new NullNotifyDataSetChangedListener();
	
	public void notifyDataSetChangedAdapter();
}
