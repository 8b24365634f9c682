/*
 * Chooses OnlineListLoader's request: Wallpaper uses AuctionListRequest, Unlocker uses
 * LockBangListRequest.
 */
package co.jaldera.showshow.fetch;

public enum ListType {
	Wallpaper, Unlocker
}
