/*
 * Provides an ObjectCallback whose onReceiveResult ignores both arguments and does nothing.
 */
package cn.seltavex.framework.callback;

final class NoOpObjectCallback implements ObjectCallback {

  @Override
  public final void onReceiveResult(boolean success, Object result) {
  }
}
