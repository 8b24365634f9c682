/*
 * Filename filter that accepts any name starting with the stored prefix; DiskCache passes the
 * key's hash followed by the @@@ separator.
 */
package co.jaldera.a.c.cache;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {
	final DiskCache cache;
	private final String fileHash;

	CacheFileFilter(DiskCache dc, String st) {
		this.cache = dc;
		this.fileHash = st;
	}

	@Override
	public final boolean accept(File file, String s1) {
		if (s1.startsWith(fileHash))
			return true;
		else
			return false;
	}
}
