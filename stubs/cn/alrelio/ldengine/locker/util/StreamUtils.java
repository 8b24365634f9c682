package cn.alrelio.ldengine.locker.util;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for the LD engine's stream helper (outside engine, not served). */
public final class StreamUtils {
	private StreamUtils() {
	}

	/** Closes the stream if there is one; a failure to close is ignored. */
	public static void close(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				// nothing more can be done with a stream that will not close
			}
		}
	}
}
