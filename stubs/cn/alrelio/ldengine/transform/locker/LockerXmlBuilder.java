package cn.alrelio.ldengine.transform.locker;

import cn.alrelio.ldengine.coco.VideoItemData;
import cn.alrelio.ldengine.locker.util.FileUtils;
import cn.alrelio.ldengine.transform.locker.item.BackgroundItem;
import cn.alrelio.ldengine.transform.sprite.item.DecorationItem;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Stand-in for the LD engine's scene writer (outside engine, not served): writes the scene
 * description {@code <dir>/resource/locker.xml} with the size, frame rate and items added; the
 * background's pictures and modifier are copied into that resource folder and named relative to it.
 */
public class LockerXmlBuilder {
	private final String dir;
	private final Element root = new Element("locker");

	public LockerXmlBuilder(String dir, String width, String height, String frameRate) {
		this.dir = dir;
		root.setAttribute("width", width);
		root.setAttribute("height", height);
		root.setAttribute("frameRate", frameRate);
	}

	/** Pictures shown in turn, each for duration seconds, with an optional modifier file. */
	public void addBackground(String duration, List items, String modifier) {
		Element background = new Element("background").setAttribute("duration", duration);
		if (modifier != null) {
			background.setAttribute("modifier", copy(modifier));
		}
		for (Object item : items) {
			BackgroundItem.BackgroundItemData data = (BackgroundItem.BackgroundItemData) item;
			background.addContent(new Element("image").setAttribute("width", data.width)
					.setAttribute("height", data.height).setAttribute("src", copy(data.path)));
		}
		root.addContent(background);
	}

	public void addDecoration(List items) {
		Element decoration = new Element("decoration");
		for (Object item : items) {
			DecorationItem.TextItemData data = (DecorationItem.TextItemData) item;
			Element text = new Element("text");
			attribute(text, "x", data.x);
			attribute(text, "y", data.y);
			attribute(text, "name", data.name);
			attribute(text, "size", data.fontSize);
			attribute(text, "font", data.fontName);
			attribute(text, "action", data.actionPath);
			if (data.content != null) {
				text.setText(data.content);
			}
			decoration.addContent(text);
		}
		root.addContent(decoration);
	}

	public void addVideo(VideoItemData video) {
		root.addContent(new Element("video").setAttribute("src", video.path));
	}

	/** Copies the file into the resource folder under its own name, which it returns; a failure is printed. */
	private String copy(String path) {
		File file = new File(path);
		try {
			FileUtils.copyFile(file, new File(new File(dir, "resource"), file.getName()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getName();
	}

	private static void attribute(Element element, String name, String value) {
		if (value != null) {
			element.setAttribute(name, value);
		}
	}

	public void build() {
		write(root, new File(new File(dir, "resource"), "locker.xml"));
	}

	/** Writes root as an XML file, making its folder first; a failure is printed, as the callers expect. */
	public static void write(Element root, File file) {
		file.getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				new XMLOutputter(Format.getPrettyFormat()).output(new Document(root.clone()), out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
