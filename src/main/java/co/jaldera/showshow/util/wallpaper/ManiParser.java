/*
 * Parses a manifest XML file with JDOM and wraps its root element in the engine's Manifest. Any
 * failure, including a missing file or malformed XML, is logged, and the method then returns null.
 * An entity resolver is installed before building the document.
 */
package co.jaldera.showshow.util.wallpaper;

import cn.alrelio.ldengine.manifest.IManifest;
import cn.alrelio.ldengine.manifest.Manifest;

import java.io.FileInputStream;
import java.io.StringReader;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

class ManiParser {

	public static IManifest parser(String path) {
		try {
			SAXBuilder builder = new SAXBuilder();
			// 不加载外部实体
			builder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Element rootElement = builder.build(new FileInputStream(path)).getRootElement();
			if (rootElement != null) {
				return new Manifest(rootElement);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
