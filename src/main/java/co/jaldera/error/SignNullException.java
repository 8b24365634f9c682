/*
 * Final NullPointerException subtype that relies on the implicit default constructor and adds
 * nothing.
 */
package co.jaldera.error;

public final class SignNullException extends NullPointerException
{
}
