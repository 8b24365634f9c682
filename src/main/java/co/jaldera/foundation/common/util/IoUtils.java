package co.jaldera.foundation.common.util;

import java.io.Closeable;

public final class IoUtils {

	/** Closes without throwing; null is ignored. */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}
}
