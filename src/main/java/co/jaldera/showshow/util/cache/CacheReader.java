package co.jaldera.showshow.util.cache;

import co.jaldera.a.c.cache.DiskCache;

/**
 * The offline cache of API replies, keyed by request URL: a DiskCache whose entries live one
 * day. A reply is written and read back only when its CacheCheck passes.
 */
public final class CacheReader {

	static final long LIFETIME = 24L * 60 * 60 * 1000;

	private final DiskCache cache;

	CacheReader(String dir) {
		cache = new DiskCache(dir);
	}

	/** The cached reply; null when there is none valid. */
	public String read(String url, CacheCheck check) {
		return cache.get(url, check);
	}

	public String getCache(String url, CacheCheck check) {
		return read(url, check);
	}

	public boolean isCached(String url, CacheCheck check) {
		return read(url, check) != null;
	}

	public boolean hasCache(String url, CacheCheck check) {
		return isCached(url, check);
	}

	public boolean hasValidCache(String url, CacheCheck check) {
		return isCached(url, check);
	}

	public boolean contains(String url, CacheCheck check) {
		return isCached(url, check);
	}

	public boolean save(String url, String content, CacheCheck check) {
		return cache.put(url, content, check, LIFETIME);
	}

	public boolean write(String url, String content, CacheCheck check) {
		return save(url, content, check);
	}

	public boolean putCache(String url, String content, CacheCheck check) {
		return save(url, content, check);
	}
}
