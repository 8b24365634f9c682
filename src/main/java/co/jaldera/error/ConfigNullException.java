/*
 * Unchecked exception with no message, built only through its empty constructor; it subclasses
 * NullPointerException.
 */
package co.jaldera.error;

public final class ConfigNullException extends NullPointerException {
  public ConfigNullException()
  {
  }
}
