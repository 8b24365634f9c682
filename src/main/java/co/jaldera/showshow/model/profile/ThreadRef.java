/*
 * Immutable thread reference, with a numeric id and URL-decoded title and url, built only through
 * parseThreadRef.
 */
package co.jaldera.showshow.model.profile;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.URLDecoder;

public final class ThreadRef implements Serializable
{
	public final long   threadId;
	public final String title;
	public final String url;

	private ThreadRef(long threadId, String title, String url)
	{		
		this.threadId = threadId;
		this.title    = title;
		this.url      = url;
	}

	/**
	 * Returns null if any argument is empty or the id has a non-digit character. An all-digit id
	 * too large for a long makes Long.parseLong throw NumberFormatException.
	 */
	public static ThreadRef parseThreadRef(String threadIdString, String title, String url)
	{
		if(TextUtils.isEmpty(threadIdString)) return null;
		if(TextUtils.isEmpty(title))          return null;
		if(TextUtils.isEmpty(url))            return null;
		if(!TextUtils.isDigitsOnly(threadIdString)) return null;
		long threadId = Long.parseLong(threadIdString);
		return new ThreadRef(threadId, URLDecoder.decode(title), URLDecoder.decode(url));
	}
}
