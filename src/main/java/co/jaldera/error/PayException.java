/*
 * Checked exception that carries only the message passed to its constructor.
 */
package co.jaldera.error;

public final class PayException extends Exception {
  public PayException(String message) {
    super(message);
  }
}
