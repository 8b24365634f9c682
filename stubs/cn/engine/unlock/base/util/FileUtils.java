package cn.engine.unlock.base.util;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the same engine's file helper under another version's name (outside engine, not
 * served): hands on to cn.alrelio.ldengine.locker.util.FileUtils.
 */
public final class FileUtils {
	private FileUtils() {
	}

	/** Deletes a file, or a folder with everything under it. */
	public static boolean deleteFile(File file) {
		return file.isDirectory() ? cn.alrelio.ldengine.locker.util.FileUtils.deleteDirectory(file) : file.delete();
	}

	public static void copyFile(File src, File dst) throws IOException {
		cn.alrelio.ldengine.locker.util.FileUtils.copyFile(src, dst);
	}
}
