/*
 * Mutable record describing one download, identified by the pair of id and type, which is also the
 * database key. fromCursor rebuilds a record from a row written by DownloadDbHelper, URL-decoding
 * text fields and turning stored codes 1 to 5 back into DownloadState values. stateMapping
 * supplies the ordinal table that the helper's switch uses when writing. Equality and hashing
 * depend on id and type alone.
 */
package cn.seltavex.framework.model;

import android.database.Cursor;

import java.net.URLDecoder;

public final class DownloadInfo {
	public long id;
	public String name;
	public String fileUrl;
	public String iconUrl;
	public String savePath;
	public long sizeLoaded;
	public long size;
	public long time;
	public DownloadState state;
	public String extra;
	public String extra2;
	public String extra3;
	public int type;
	/**
	 * Cleared by LoadCallback for every loaded entry and by RestoreCallback for completed ones.
	 */
	public boolean needsRestore = true;
	public boolean shown = true;
	public boolean enabled = true;// when false, the database tasks skip this entry

	public DownloadInfo() {
		super();
	}

	public DownloadInfo(long id, String name, String savePath, String file_url, String icon_url,
			int type, String extra, String extra2, String extra3
			) {
		super();
		this.id = id;
		// Null strings become empty so DownloadDbHelper.insert can encode them.
		this.name = name == null ? "" : name;
		this.fileUrl = file_url == null ? "" : file_url;
		this.iconUrl = icon_url == null ? "" : icon_url;
		this.type = type;
		this.savePath = savePath == null ? "" : savePath;
		time = System.currentTimeMillis();
		sizeLoaded = 0;
		size = 0;
		// New entries start as Error, stored as code 1.
		state = DownloadState.Error;
		this.extra = extra;
		this.extra2 = extra2;
		this.extra3 = extra3;
	}

	@Override
	public boolean equals(Object o) {
		// Equal whenever hashCode matches; for example id 1 with type 0 and id 0 with type 10000
		// both give 10000.
		return hashCode() == o.hashCode();
	}

	public static DownloadInfo fromCursor(Cursor c) {
		DownloadInfo entry = null;
		try {
			entry = new DownloadInfo();
			entry.id = c.getLong(c.getColumnIndex("id"));
			// A NULL name, file_url or save_path makes decode throw, so the whole row yields null.
			entry.name = URLDecoder.decode(c.getString(c.getColumnIndex("name")));
			entry.fileUrl = URLDecoder.decode(c.getString(c.getColumnIndex("file_url")));
			entry.size = c.getLong(c.getColumnIndex("size"));
			entry.time = c.getLong(c.getColumnIndex("time"));
			entry.sizeLoaded = c.getLong(c.getColumnIndex("size_loaded"));
			entry.savePath = URLDecoder.decode(c.getString(c.getColumnIndex("save_path")));
			// Extras are NULL when none was written; they are read back as empty strings.
			entry.extra = c.getString(c.getColumnIndex("extra"));
			if (entry.extra == null) {
				entry.extra = "";
			}
			else {
				entry.extra = URLDecoder.decode(entry.extra);
			}
			entry.extra2 = c.getString(c.getColumnIndex("extra2"));
			if (entry.extra2 == null) {
				entry.extra2 = "";
			}
			else {
				entry.extra2 = URLDecoder.decode(entry.extra2);
			}
			entry.extra3 = c.getString(c.getColumnIndex("extra3"));
			if (entry.extra3 == null) {
				entry.extra3 = "";
			}
			else {
				entry.extra3 = URLDecoder.decode(entry.extra3);
			}
			entry.type = c.getInt(c.getColumnIndex("type"));
			// Unlike the extras, iconUrl stays null when the column is NULL.
			if (c.getString(c.getColumnIndex("icon_url")) != null) {
				entry.iconUrl = URLDecoder.decode(c.getString(c.getColumnIndex("icon_url")));
			}
			int state = c.getInt(c.getColumnIndex("state"));
			// These codes must stay in step with the switches in DownloadDbHelper.insert and
			// update; unknown codes read as Error.
			switch (state) {
			case 1:
				entry.state = DownloadState.Error;
				break;
			case 2:
				entry.state = DownloadState.Downloading;
				break;
			case 3:
				entry.state = DownloadState.Complete;
				break;
			case 4:
				entry.state = DownloadState.Pause;
				break;
			case 5:
				entry.state = DownloadState.Waiting;
				break;
			default:
				entry.state = DownloadState.Error;
				break;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			entry = null;
		}
		return entry;
	}

	/**
	 * Built on the first stateMapping call and reused afterwards.
	 */
	private static int[] ordinalMap;

	/**
	 * Example: Complete's ordinal slot holds 2, which the helper's switch turns into stored code
	 * 3; any constant not assigned here keeps 0 and reaches the default branch.
	 */
	public static int[] stateMapping() {
		int[] map = DownloadInfo.ordinalMap;
		if (map == null) {
			map = new int[DownloadState.values().length];
			try {
				map[DownloadState.Complete.ordinal()] = 2;
			}
			catch (NoSuchFieldError err) {
			}
			try {
				map[DownloadState.Downloading.ordinal()] = 1;
			}
			catch (NoSuchFieldError err) {
			}
			try {
				map[DownloadState.Error.ordinal()] = 3;
			}
			catch (NoSuchFieldError err) {
			}
			try {
				map[DownloadState.Pause.ordinal()] = 4;
			}
			catch (NoSuchFieldError err) {
			}
			try {
				map[DownloadState.Waiting.ordinal()] = 5;
			}
			catch (NoSuchFieldError err) {
			}
			DownloadInfo.ordinalMap = map;
		}
		return map;
	}

	@Override
	public int hashCode() {
		// id is cast to int before multiplying; for example id 7 with type 2 gives 70002.
		return (int) id * 10000 + type;
	}
}
