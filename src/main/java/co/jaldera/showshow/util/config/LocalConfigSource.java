package co.jaldera.showshow.util.config;

import android.content.Context;

import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.model.menu.MenuItem;
import co.jaldera.showshow.model.menu.MenuType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

/**
 * Reads the apps list from the downloaded config.xml:
 * {@code <config><app key="package" title="" subtitle="" icon="" url="" type="Url"/>...</config>}.
 */
public final class LocalConfigSource implements ConfigSource {

	public static LocalConfigSource instance;

	static final String FILE_NAME = "config.xml";

	final Context context;

	public LocalConfigSource(Context context) {
		this.context = context;
	}

	static File getConfigFile() {
		return new File(StoragePaths.configPath, FILE_NAME);
	}

	@Override
	public List getApps() {
		File file = getConfigFile();
		if (!file.isFile()) {
			return null;
		}
		List items = new ArrayList();
		try {
			int position = 0;
			for (Iterator it = new SAXBuilder().build(file).getRootElement().getChildren("app").iterator(); it.hasNext();) {
				Element app = (Element) it.next();
				MenuType type = "Url".equals(app.getAttributeValue("type")) ? MenuType.Url : MenuType.Dialog;
				MenuItem item = new MenuItem(position++, app.getAttributeValue("title"), app.getAttributeValue("subtitle"),
						app.getAttributeValue("icon"), type);
				item.url = app.getAttributeValue("url");
				item.setKey(app.getAttributeValue("key"));
				items.add(item);
			}
		} catch (Exception e) {
			return null;
		}
		return items;
	}
}
