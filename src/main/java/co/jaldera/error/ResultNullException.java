/*
 * Final NullPointerException subtype, created only through its empty no-argument constructor.
 */
package co.jaldera.error;

public final class ResultNullException extends NullPointerException {
  public ResultNullException() {
  }
}
