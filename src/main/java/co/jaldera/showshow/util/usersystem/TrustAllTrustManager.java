/*
 * Delegates every client and server certificate check and issuer query to the JVM's default X509
 * trust manager, built once from the default algorithm and trust store.
 */
package co.jaldera.showshow.util.usersystem;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllTrustManager implements X509TrustManager
{
	final TrustAllSocketFactory factory;
	private final X509TrustManager platform;

	TrustAllTrustManager(TrustAllSocketFactory factory) throws GeneralSecurityException {
		this.factory= factory;
		TrustManagerFactory tmf= TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the platform's default trust store.
		tmf.init((KeyStore) null);
		// Only the first manager is used, and a ClassCastException follows if it isn't an
		// X509TrustManager.
		platform= (X509TrustManager) tmf.getTrustManagers()[0];
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
		platform.checkClientTrusted(certs, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
		// A chain that fails default validation throws CertificateException, which ends the
		// handshake.
		platform.checkServerTrusted(certs, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return platform.getAcceptedIssuers();
	}
}
