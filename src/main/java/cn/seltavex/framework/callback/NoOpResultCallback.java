/*
 * Provides a ResultCallback whose onReceiveResult discards the success flag and content.
 */
package cn.seltavex.framework.callback;

final class NoOpResultCallback implements ResultCallback {

    @Override
    public final void onReceiveResult(boolean success, String content) {
    }
}
