package co.jaldera.a.c.util;

/**
 * Size Unit
 */
public enum SizeUnit {

	/**
	 * Units for convertSize: KB divides by 1024, MB by 1024 * 1024.
	 */
	KB, MB

}
