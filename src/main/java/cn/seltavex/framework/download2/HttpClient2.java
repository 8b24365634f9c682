/*
 * Declares operations to open connections, fetch response codes and save a response body to a
 * file, over HttpURLConnection.
 */
package cn.seltavex.framework.download2;

import java.net.HttpURLConnection;

public interface HttpClient2 {

    HttpURLConnection openConnection(String strUrl);

    HttpURLConnection openConnection(String strUrl, String method);

    boolean downloadToFile(HttpURLConnection connection, String savePath);

    int getResponseCode(final HttpURLConnection urlConnection);
}
