/*
 * X509TrustManager whose client and server checks return without throwing for any chain or auth
 * type, and whose getAcceptedIssuers returns null; the constructor only stores the given factory.
 */
package co.jaldera.showshow.util.usersystem;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllTrustManager implements X509TrustManager
{
	final TrustAllSocketFactory factory;

	TrustAllTrustManager(TrustAllSocketFactory factory) {
		this.factory= factory;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] certs, String authType) {
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] certs, String authType) {
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
