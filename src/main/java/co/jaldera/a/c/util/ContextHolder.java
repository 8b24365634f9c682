/*
 * Static holder for the application Context that the utility classes read.
 */
package co.jaldera.a.c.util;

import android.content.Context;

/**
 * Context Holder
 * 
 */
public final class ContextHolder {

	public static Context appContext;

}
