/*
 * Hostname verifier that forwards every check to whichever verifier was the process default when
 * it was built.
 */
package co.jaldera.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SystemHostnameVerifier
  implements HostnameVerifier
{

  final HttpPoster poster;

  // the verifier that was the default before this one was installed
  private final HostnameVerifier fallback;

  SystemHostnameVerifier(HttpPoster poster)
  {
    this.poster = poster;
    HostnameVerifier current = HttpsURLConnection.getDefaultHostnameVerifier();
    // Unwrapping an existing instance keeps the chain one level deep when several HttpPosters are
    // constructed.
    this.fallback = (current instanceof SystemHostnameVerifier)
        ? ((SystemHostnameVerifier) current).fallback : current;
  }

  @Override
  public final boolean verify(String hostname, SSLSession session)
  {
    return this.fallback.verify(hostname, session);
  }
}
