package co.jaldera.showshow.util.cache;

import co.jaldera.a.c.cache.CacheValidator;

/**
 * Decides whether a reply may be cached or read back from the cache.
 */
public abstract class CacheCheck implements CacheValidator {

	protected abstract boolean isSpecifyCheckPass(String content);

	@Override
	public final boolean isCacheValid(String content) {
		return content != null && isSpecifyCheckPass(content);
	}
}
