/*
 * Turns backslash-escaped quotes into plain quotes and deletes every unescaped quote, e.g. a\"b"c
 * becomes a"bc; null and empty input come back unchanged.
 */
package co.jaldera.showshow.util.usersystem;

import java.util.Random;

public final class QuoteEscaper
{
	public static String escapeQuotes(final String text)
	{
		String value = text;
		if (value != null && !"".equals(value))
		{
			Random random = new Random();
			String key;
			// The key is drawn again until the text does not contain it, so restoring the key
			// cannot alter the original characters.
			do
			{
				key = randomKey(random);
			} while (value.contains(key));
			
			value = value.replace("\\\"", key);
			value = value.replace("\"", "");
			value = value.replace(key, "\"");
		}
		return value;
	}
	
	private static String randomKey(final Random random)
	{
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < 5; ++i)
		{
			// Each of the five characters has a code point from 19968 to 40868 inclusive.
			char c = (char) (random.nextInt(20901) + 19968);
			stringBuilder.append(c);
		}
		return stringBuilder.toString();
	}
}
