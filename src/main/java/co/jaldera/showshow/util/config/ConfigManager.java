package co.jaldera.showshow.util.config;

import android.content.Context;

import java.util.List;

/**
 * The discover page's apps list: the local config when it has apps, otherwise a fetch of the
 * remote one is started and the (empty) local result returned.
 */
public final class ConfigManager implements ConfigSource {

	public static ConfigManager instance;

	final Context context;
	private final ConfigSource local;
	private final ConfigSource remote;

	public ConfigManager(Context context, ConfigSource local, ConfigSource remote) {
		this.context = context;
		this.local = local;
		this.remote = remote;
	}

	@Override
	public List getApps() {
		List list = local.getApps();
		if (list == null || list.isEmpty()) {
			remote.getApps();
		}
		return list;
	}
}
