/*
 * Declares a callback that takes a success flag and an untyped result.
 */
package cn.seltavex.framework.callback;

public interface ObjectCallback {

  void onReceiveResult(boolean success, Object result);

  /**
   * 空回调对象
   */
  ObjectCallback NO_OP = new NoOpObjectCallback();
}
