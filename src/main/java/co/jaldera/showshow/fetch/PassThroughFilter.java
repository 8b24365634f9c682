/*
 * Cache check that PagedListLoader uses for reads and writes; its specific test accepts any
 * response.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.showshow.util.cache.CacheCheck;

final class PassThroughFilter extends CacheCheck {
	final PagedListLoader owner;

	PassThroughFilter(PagedListLoader requestAction) {
		this.owner = requestAction;
	}

	@Override
	protected final boolean isSpecifyCheckPass(String resp) {
		return true;
	}
}
