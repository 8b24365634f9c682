package cn.alrelio.ldengine.transform.manifest;

import cn.alrelio.ldengine.transform.locker.LockerXmlBuilder;

import org.jdom2.Element;

import java.io.File;

/**
 * Stand-in for the LD engine's manifest writer (outside engine, not served): writes
 * {@code <dir>/manifest.xml} with the fields set, which manifest.Manifest reads back.
 */
public class ManifestXmlBuilder {
	private final String dir;
	private final Element root = new Element("manifest");

	public ManifestXmlBuilder(String dir) {
		this.dir = dir;
	}

	public void setName(String name) {
		set("name", name);
	}

	public void setAuthor(String author) {
		set("author", author);
	}

	public void setIcon(String icon) {
		set("icon", icon);
	}

	public void setUid(String uid) {
		set("uid", uid);
	}

	public void setLabels(String labels) {
		set("labels", labels);
	}

	private void set(String name, String value) {
		root.removeChild(name);
		if (value != null) {
			root.addContent(new Element(name).setText(value));
		}
	}

	public void build() {
		LockerXmlBuilder.write(root, new File(dir, "manifest.xml"));
	}
}
