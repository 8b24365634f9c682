package co.jaldera.showshow.util.config;

import java.util.List;

/**
 * A source of the recommended apps list (MenuItem) of the discover page.
 */
public interface ConfigSource {

	/** The apps, or null when this source has none yet. */
	List getApps();
}
