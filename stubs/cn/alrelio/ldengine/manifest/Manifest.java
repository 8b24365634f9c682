package cn.alrelio.ldengine.manifest;

import org.jdom2.Element;

/**
 * Stand-in for the LD engine's manifest reader (outside engine, not served): reads the fields
 * that transform.manifest.ManifestXmlBuilder writes from a manifest.xml root element.
 */
public class Manifest implements IManifest {
	private final Element root;

	public Manifest(Element root) {
		this.root = root;
	}

	@Override
	public String getName() {
		return root.getChildText("name");
	}

	@Override
	public String getAuthor() {
		return root.getChildText("author");
	}

	@Override
	public String getIconPath() {
		return root.getChildText("icon");
	}

	@Override
	public String getUUID() {
		return root.getChildText("uid");
	}
}
