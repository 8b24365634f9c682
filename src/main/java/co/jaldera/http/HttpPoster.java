/*
 * Sends one form-encoded POST whose single field, requestData, holds the caller's JSON, and
 * returns the response body as a string, or null. The constructor replaces the process-wide
 * HttpsURLConnection hostname verifier with a SystemHostnameVerifier that delegates to the
 * previous default. Before opening the connection, post checks the active network. On mobile data
 * with a carrier proxy set, it stores that proxy in the shared proxy field and then connects
 * through it.
 */
package co.jaldera.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public final class HttpPoster {
	/**
	 * Both timeouts are in milliseconds, so 30000 means 30 seconds.
	 */
	private int connectTimeout = 30000;
	private int readTimeout = 30000;
	/**
	 * This field is only ever assigned, never reset, so a proxy picked once is reused by later
	 * calls on this instance.
	 */
	Proxy proxy = null;
	Context context;

	public HttpPoster(Context context) {
		this.context = context;
		// The setter is static, so this change affects every HttpsURLConnection in the process,
		// not only this instance.
		HttpsURLConnection.setDefaultHostnameVerifier(new SystemHostnameVerifier(this));
	}

	public final String post(String jsonData, String url) {

		NetworkInfo networkInfo = ((ConnectivityManager) this.context.getSystemService("connectivity"))
				.getActiveNetworkInfo();
		if ((networkInfo != null) && (networkInfo.isAvailable())) {
			int type = networkInfo.getType();
			// on mobile data, go through the carrier's proxy if one is set
			if (type == ConnectivityManager.TYPE_MOBILE) {
				String host = android.net.Proxy.getDefaultHost();
				int port = android.net.Proxy.getDefaultPort();
				if (host != null) {
					InetSocketAddress address = new InetSocketAddress(host, port);
					this.proxy = new Proxy(Proxy.Type.HTTP, address);
				}
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The body becomes requestData=<url-encoded JSON>; for example, {"a":1} is sent as
		// requestData=%7B%22a%22%3A1%7D.
		params.add(new BasicNameValuePair("requestData", jsonData));
		HttpURLConnection connection = null;
		try {
			UrlEncodedFormEntity uefEntity;
			uefEntity = new UrlEncodedFormEntity(params, "utf-8");
			URL requestUrl = new URL(url);

			if (this.proxy != null) {
				connection = (HttpURLConnection) requestUrl.openConnection(this.proxy);
			} else {
				connection = (HttpURLConnection) requestUrl.openConnection();
			}

			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setDoOutput(true);
			connection.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
			connection.connect();

			OutputStream outputStream = connection.getOutputStream();
			uefEntity.writeTo(outputStream);
			outputStream.flush();

			InputStream inputStream = connection.getInputStream();
			return StreamUtil.readString(inputStream);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		return null;
	}
}
