package cn.seltavex.framework.download;

/** Receives the result of a background download-database task. */
public interface ResultCallback {
	void onResult(Object result);
}
