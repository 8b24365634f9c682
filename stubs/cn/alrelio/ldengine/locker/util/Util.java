package cn.alrelio.ldengine.locker.util;

/** Stand-in for the LD engine's string check (outside engine, not served). */
public final class Util {
	private Util() {
	}

	/** True for a string with something other than blanks in it. */
	public static boolean isLegalString(String value) {
		return value != null && value.trim().length() > 0;
	}
}
