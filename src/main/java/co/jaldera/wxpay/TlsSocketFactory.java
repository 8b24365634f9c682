/*
 * Apache SSLSocketFactory subclass whose sockets come from its own TLS SSLContext, which trusts
 * certificates through SystemTrustManager. Both createSocket overrides route to that context's
 * socket factory.
 */
package co.jaldera.wxpay;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TlsSocketFactory
  extends SSLSocketFactory
{
  /**
   * This field is initialized after super(keyStore) returns and before the constructor body runs,
   * so it is ready when init is called.
   */
  SSLContext sslContext = SSLContext.getInstance("TLS");

  public TlsSocketFactory(KeyStore keyStore)
    throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    super(keyStore);

    SystemTrustManager trustManager = new SystemTrustManager(this);
    // Null key managers mean no client certificate is offered, and a null random source means the
    // default one is used.
    this.sslContext.init(null, new TrustManager[] { trustManager }, null);
  }

  @Override
  public final Socket createSocket()
    throws IOException
  {
    return this.sslContext.getSocketFactory().createSocket();
  }

  @Override
  public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
    throws IOException
  {
    return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
  }
}
