/*
 * Mutable holder for one public string, set by the constructor.
 */
package co.jaldera.http;

public final class RequestData {
	public String data;

	public RequestData(String data2) {
		this.data = data2;
	}
}
