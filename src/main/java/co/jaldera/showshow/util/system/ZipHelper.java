/*
 * Unpacks and packs the engine's content folders. unzip extracts an archive into a directory whose
 * path must end with a separator, rejects any entry whose canonical path leaves that directory,
 * and wipes the directory on failure. deleteRecursive removes a tree, so callers such as
 * extractWallpaper can clear a slot before unzipping into it. zipFolder builds an archive from a
 * folder with zip4j.
 */
package co.jaldera.showshow.util.system;

import android.content.Context;

import cn.alrelio.ldengine.locker.util.LDWallpaperPrefHelperImpl;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipHelper {
	
	public static boolean extractWallpaper(Context context, String path) {
		
		if (context.getFilesDir() == null) {
			return false;
		}
		
		// Index 1 or 2 chooses which of the two wallpaper folders is replaced. Any other index
		// extracts nothing, yet the method still returns true.
		switch (LDWallpaperPrefHelperImpl.getInstance().getWallpaperIndex()) {
		case 1:
			deleteRecursive(context.getFilesDir().toString() + "/ldengine/wallpaper/");
			unzip(path, context.getFilesDir().toString() + "/ldengine/wallpaper/");
			break;
		case 2:
			deleteRecursive(context.getFilesDir().toString() + "/ldengine/wallpaper2/");
			unzip(path, context.getFilesDir().toString() + "/ldengine/wallpaper2/");
			break;
		default:
			break;
		}
		
		return true;
	}

	public static boolean deleteRecursive(String path) {
		boolean flag = false;
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {

				// listFiles gives null when the path is a plain file, so such a path is not
				// deleted and false is returned.
				File[] files = file.listFiles();
				if (files != null) {
					for (File f : files) {
						if (f.isDirectory()) {
							deleteRecursive(f.toString());
						} else {
							f.delete();
						}
					}
					// Only the top directory's result is reported, and the nested deletes are not
					// checked.
					flag = file.delete();
				}
			}
		}
		return flag;
	}
	
	public static boolean unzip(String zipfile, String targetPath) {
		try {
			File file = new File(targetPath);
			if (!file.exists()) {
				file = new File(targetPath);
				file.mkdirs();
			}
			// This check runs after the directory has been made, and the targetPath + name join
			// below relies on the trailing separator.
			if (!targetPath.endsWith(File.separator)) {
				return false;
			}
			String basePath = new File(targetPath).getCanonicalPath();
			ZipFile zip = new ZipFile(zipfile);
			try {
			Enumeration<?> enums = zip.entries();
			while (enums.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) enums.nextElement();
				String name = entry.getName();
				file = new File(targetPath + name);
				String entryPath = file.getCanonicalPath();
				// For target /x/, an entry named ../y resolves to /y, which is outside /x, so the
				// whole extraction fails.
				if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
					throw new IOException("Entry is outside of the target dir: " + name);
				}
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					// Missing parent folders are made because a file entry may come before its
					// directory entry, or have none.
					if (!file.exists()) {
						if (!file.getParentFile().exists()) {
							file.getParentFile().mkdirs();
						}
						file.createNewFile();
					}

					InputStream in = zip.getInputStream(entry);
					file.createNewFile();
					FileOutputStream out = new FileOutputStream(file);
					int len = -1;
					byte[] buf = new byte[10 * 1024];
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
						out.flush();
					}
					out.close();
					in.close();
				}
			}
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Removing the target on error drops whatever was partly extracted, including files
			// that were already there.
			ZipHelper.deleteRecursive(targetPath);
			return false;
		}
		return true;
	}
	
	//将文件目录打包
	public static void zipFolder(String from, String to) {
		try {
			if (new File(from).exists() && new File(from).isDirectory()) {
				try {
					// Any old archive at to is removed first, and its parent folders are made so
					// the new archive can be created there.
					new File(to).delete();
					new File(to).getParentFile().mkdirs();
					net.lingala.zip4j.core.ZipFile zip4j = new net.lingala.zip4j.core.ZipFile(to);
					ZipParameters zipparameters = new ZipParameters();
					zipparameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
					zipparameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
					// The folder itself is the archive's top entry, with its files under it.
					zip4j.addFolder(from, zipparameters);
				} catch (ZipException e) {
					// Errors of type ZipException are only printed, so callers get no signal that
					// zipping failed.
					e.printStackTrace();
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable unchanged without having to declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
