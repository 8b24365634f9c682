/*
 * Exposes one fixed integer constant, cube1, that other code can reference by name.
 */
package cn.alrelio.ldengine;

public final class R$xml {
    public static final int cube1 = 2131099648;
}
