/*
 * Declares a callback that takes a success flag and String content; NO_OP ignores both.
 */
package cn.seltavex.framework.callback;

@Deprecated
public interface ResultCallback {
    
    void onReceiveResult(boolean success, String content);

    /**
     * 空回调对象
     */
    ResultCallback NO_OP = new NoOpResultCallback();  
}
