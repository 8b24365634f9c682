/*
 * NullPointerException subtype with no message and only a no-argument constructor.
 */
package co.jaldera.error;

public final class ParamNullException extends NullPointerException {
  public ParamNullException()
  {
  }
}
