/*
 * TLS socket factory for Apache HttpClient's connection layer that makes its sockets from its own
 * SSLContext. That context is initialized with null key managers, trust managers and random
 * source, so JSSE uses its defaults for each. Layered sockets still pass through the superclass
 * hostname verifier before they are returned.
 */
package co.jaldera.showshow.util.usersystem;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TrustAllSocketFactory extends SSLSocketFactory
{
	/**
	 * Field initializers run after super(truststore) returns, so this is set before the
	 * constructor body calls init; because getInstance can throw NoSuchAlgorithmException, the
	 * constructor must declare it.
	 */
	private final SSLContext sslContext= SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		sslContext.init(null, (TrustManager[]) null, null);
	}

	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Wraps TLS around an already-connected plain socket; autoClose decides whether closing
		// the TLS socket also closes the one underneath.
		SSLSocket sslSocket= (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
