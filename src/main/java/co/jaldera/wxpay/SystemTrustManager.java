/*
 * X509 trust manager that forwards client checks, server checks and accepted issuers to the
 * platform default trust manager. The delegate is looked up once, at construction, so lookup
 * failures surface as the constructor's KeyStoreException or NoSuchAlgorithmException.
 * TlsSocketFactory installs it as the only trust manager of its TLS context.
 */
package co.jaldera.wxpay;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager
  implements X509TrustManager
{
  final TlsSocketFactory factory;

  private final X509TrustManager systemManager;

  SystemTrustManager(TlsSocketFactory factory)
    throws KeyStoreException, NoSuchAlgorithmException
  {
    this.factory = factory;
    this.systemManager = findSystemManager();
  }

  // the platform's trust manager, backed by the system certificate store
  private static X509TrustManager findSystemManager()
    throws KeyStoreException, NoSuchAlgorithmException
  {
    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    // A null KeyStore makes the factory use the system default certificate store.
    trustManagerFactory.init((KeyStore) null);
    // The first X509TrustManager found is used; if there is none, the KeyStoreException below
    // propagates out of the constructor.
    for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
      if (manager instanceof X509TrustManager) {
        return (X509TrustManager) manager;
      }
    }
    throw new KeyStoreException("No X509TrustManager available");
  }

  @Override
  public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
  {
    this.systemManager.checkClientTrusted(chain, authType);
  }

  @Override
  public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
  {
    this.systemManager.checkServerTrusted(chain, authType);
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers()
  {
    return this.systemManager.getAcceptedIssuers();
  }
}
