/*
 * Five constants naming load outcomes: no network, no request, no data, no more data, and fetching
 * more.
 */
package co.jaldera.showshow.model.comment;

public enum LoadState {

	NOINTERNET, NOREQUEST, NODATA,
	NOMOREDATA, FETCHMOREDATA,
}
