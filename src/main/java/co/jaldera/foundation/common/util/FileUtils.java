package co.jaldera.foundation.common.util;

import co.jaldera.base.core.util.Md5Util;

import java.io.File;

public final class FileUtils {

	/** True for a 32-digit hex MD5. */
	public static boolean isMd5Valid(String md5) {
		return md5 != null && md5.matches("[0-9a-fA-F]{32}");
	}

	/** The file's MD5 in hex; "" when it cannot be read. */
	public static String getFileMd5(File file) {
		String md5 = Md5Util.getFileMd5(file);
		return md5 == null ? "" : md5;
	}
}
