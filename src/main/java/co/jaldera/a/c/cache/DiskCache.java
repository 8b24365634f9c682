/*
 * Caches strings on disk, one file per key, named by the key's hashCode, the separator @@@ and a
 * lifetime in milliseconds. put writes content only when the validator accepts it. get checks the
 * in-memory map first. Otherwise it finds the file by prefix and deletes it once its age since
 * last modification reaches the lifetime. It also deletes the file when the validator rejects the
 * text read back. The map is only read here, under its own lock, and no method here adds to it.
 * cacheDir is joined to file names with no separator between them, so it must end with one.
 */
package co.jaldera.a.c.cache;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

public final class DiskCache {
	public static DiskCache instance;
	/** 内存中的缓存项 **/
	private final HashMap entries;
	private final String cacheDir;

	public DiskCache(String st) {
		entries = new HashMap(12);
		this.cacheDir = st;
	}

	private String getMemoryEntry(String path) {
		String memory;
		synchronized (entries) {
			memory = (String) entries.get(path);
		}
		return memory;
	}

	private boolean hasMemoryEntry(String path) {
		synchronized (entries) {
			if (entries.containsKey(path))
				return true;
			return false;
		}
	}

	/**
	 * Returns null when there is no entry, the file has expired, reading fails or the validator
	 * rejects the text.
	 */
	public final String get(String id, CacheValidator validator) {
		String content = null;
		// A key found in memory is served from there with no expiry or validation, even when its
		// value is null.
		if (hasMemoryEntry(id)) {
			content = getMemoryEntry(id);
		} else {
			String filePath = null;
			File dir = new File(cacheDir);
			String nameHash = id.hashCode() + "";
			if (dir.exists()) {
				// 缓存文件名为 "hash@@@有效时长"，按完整的 hash 前缀匹配
				String name[] = dir.list(new CacheFileFilter(this, nameHash + "@@@"));
				// Only the first match is used, and File.list returns null when the directory
				// cannot be listed.
				if (name != null && name.length > 0) {
					String nameStr = cacheDir + name[0];
					filePath = nameStr;
				}
			}
			boolean cacheOutTime = false;
			if (filePath != null) {
				File cacheFile = new File(filePath);
				if (cacheFile.exists()) {
					String s3 = cacheFile.getName();
					String as[] = s3.split("@@@");
					if ((as == null) || (as.length < 2)) {
						cacheOutTime = true;
					} else {
						// For a name like 123@@@60000 the lifetime is 60000. A non-numeric suffix
						// throws NumberFormatException, which propagates out of get because it is
						// outside the try.
						long needTime = Long.parseLong(as[as.length - 1]);
						long fileSaveTime = cacheFile.lastModified();
						long b = System.currentTimeMillis();
						// Example: a file saved at t=1000 with lifetime 60000 expires from t=61000
						// on and is deleted.
						if (b - fileSaveTime >= needTime) {
							cacheFile.delete();
							cacheOutTime = true;
						}
					}
				} else {
					cacheOutTime = true;
				}
				if (!cacheOutTime) {
					FileReader reader = null;
					try {
						reader = new FileReader(new File(filePath));
						// Reads until end of file, 50480 chars at a time.
						char buf[] = new char[50480];
						StringBuilder sb = new StringBuilder();
						int len;
						while ((len = reader.read(buf)) != -1) {
							sb.append(buf, 0, len);
						}
						String temp = sb.toString();
						if (validator.isCacheValid(temp)) {
							content = temp;
						} else {
							File file = new File(filePath);
							file.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (reader != null) {
							try {
								reader.close();
							} catch (IOException e2) {
							}
						}
					}
				}
			}
		}
		return content;
	}

	/**
	 * Returns true only when the validator accepts the content and the write succeeds. Writing the
	 * same key with another lifetime leaves a second file, and get takes whichever one list
	 * returns first.
	 */
	public final boolean put(String st, String content, CacheValidator validator, long cacheSaveTime) {
		boolean state = false;
		if (validator.isCacheValid(content)) {
			String tempFile = cacheDir + st.hashCode() + "@@@" + cacheSaveTime;
			File file = new File(tempFile);
			file.getParentFile().mkdirs();
			FileWriter writer = null;
			try {
				writer = new FileWriter(file);
				writer.write(content);
				writer.flush();
				// The writer is closed here and again in finally; closing an already closed writer
				// has no effect.
				writer.close();
				state = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e2) {
					}
				}
			}
		}
		return state;
	}

}
