/*
 * Callback that decides whether cached text may be stored or returned.
 */
package co.jaldera.a.c.cache;

public interface CacheValidator {
	boolean isCacheValid(String content);
}
