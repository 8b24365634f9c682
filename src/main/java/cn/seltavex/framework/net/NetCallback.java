package cn.seltavex.framework.net;

/**
 * Takes the reply of a NetTask on the main thread: its body, or null when no reply came.
 */
public interface NetCallback {

	void inflate(String response, TaskShell task);
}
