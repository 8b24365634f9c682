package cn.seltavex.framework.net;

/**
 * The request a NetCallback answers: its key is its url with the query, which keys its offline cache.
 */
public interface TaskShell {

	String getRequestKey();
}
