/*
 * Cache contract used through CacheManager: keyed read, duration-aware save, callback-based fetch
 * and clear.
 */
package co.jaldera.showshow.global.cache;

public interface CacheStore {
	void clear();

	void fetch(String key, CacheDuration duration, CacheCallback callback);

	String get(String key);

	boolean save(String key, String content, CacheDuration duration);
}
