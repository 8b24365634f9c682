package co.jaldera.wxpay;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

import java.security.KeyStore;
import java.security.MessageDigest;

/**
 * HTTP and hashing helpers of the WeChat prepay request.
 */
final class WxUtil {

	/**
	 * Posts the body to url, https through TlsSocketFactory. Returns the reply, or null on any
	 * failure or a status other than 200.
	 */
	static byte[] httpPost(String url, String body) {
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", new TlsSocketFactory(keyStore), 443));
			BasicHttpParams params = new BasicHttpParams();
			DefaultHttpClient client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
			HttpPost post = new HttpPost(url);
			post.setEntity(new StringEntity(body, "UTF-8"));
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			return EntityUtils.toByteArray(response.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static String sha1(String text) {
		return hex("SHA-1", text.getBytes());
	}

	static String hex(String algorithm, byte[] data) {
		try {
			StringBuilder builder = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
