package co.jaldera.showshow.util.attach;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an anchor tag's attributes: the link (href) and its title; "" when absent.
 */
final class TagAttributeReader {

	static String readUrl(String tag) {
		return read(tag, "href");
	}

	static String readLabel(String tag) {
		return read(tag, "title");
	}

	private static String read(String tag, String name) {
		Matcher matcher = Pattern.compile(name + "\\s*=\\s*[\"']([^\"']*)[\"']").matcher(tag);
		return matcher.find() ? matcher.group(1) : "";
	}
}
