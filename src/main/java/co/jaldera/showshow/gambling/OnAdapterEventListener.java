/*
 * Callback an adapter uses to ask its owner to fetch the next page of data.
 */
package co.jaldera.showshow.gambling;

public interface OnAdapterEventListener {

	public abstract void onloadMoreData();

}
