/*
 * Integer constants that identify two raw resources, each with a distinct fixed value.
 */
package co.jaldera.showshow;

public final class R$raw {
    public static final int beep=0x7f070000;
    public static final int mailbox=0x7f070001;
  }
