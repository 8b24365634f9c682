/*
 * Builds absolute directory paths once at class load, all from the external storage directory.
 * Most paths sit under an ldshowshow folder; the post folder sits inside cache, and DCIM, Audio
 * and Media sit directly at the storage root. These are plain strings only; nothing here creates
 * the directories.
 */
package co.jaldera.showshow.global;

import android.os.Environment;

import java.io.File;

/**
 * All the storage paths for an application are centralized here.
 */
public final class StoragePaths {
	
	/**
	 * Computed once during static initialization, so a later change in the external storage
	 * directory is not reflected in any of these values.
	 */
	private static final String rootPath = Environment.getExternalStorageDirectory() + File.separator + "ldshowshow" + File.separator;

	/**
	 * Each path ends with File.separator, so callers append a file name directly, as
	 * UpdatePromptDialog does with tmpPath.
	 */
	public static final String cachePath = rootPath + "cache" + File.separator;
	public static final String materialPath = rootPath + "material" + File.separator;
	public static final String fontBackgroundPath = rootPath + "fontbackground" + File.separator;

	public static final String unlockerPath = rootPath + "unlocker" + File.separator;
	public static final String wallpaperPath = rootPath + "wallpaper" + File.separator;
	public static final String gifPath = rootPath + "gif" + File.separator;
	public static final String apkPath = rootPath + "apk" + File.separator;
	public static final String tmpPath = rootPath + "tmp" + File.separator;
	public static final String bootanimBkPath = rootPath + "bootanim_bk" + File.separator;
	public static final String bootanimPath = rootPath + "bootanim" + File.separator;
	/** 字体 */
	public static final String fontPath = rootPath + "font" + File.separator;
	public static final String fontBkPath = rootPath + "font_bk" + File.separator;
	public static final String ringtonePath = rootPath + "ringtone" + File.separator;
	public static final String attachmentPath = rootPath + "attachment" + File.separator;
	public static final String ringtoneListenPath = rootPath + "ringtonelisten" + File.separator;
	public static final String configPath = rootPath + "config" + File.separator;
	/**
	 * Built from cachePath, so it resolves to ldshowshow/cache/post/ rather than a top-level
	 * folder.
	 */
	public static final String postPath = cachePath + "post" + File.separator;
	public static final String templatePath = rootPath + "template" + File.separator;
	
	/** DCIM */
	public static final String dcimPath = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator;
	/**
	 * Audio and Media are siblings of ldshowshow at the storage root, like DCIM.
	 */
	public static final String audioPath =  Environment.getExternalStorageDirectory() + File.separator + "Audio" + File.separator;
	public static final String mediaPath = Environment.getExternalStorageDirectory() + File.separator + "Media" + File.separator;
	public static final String onepiecePath = rootPath + "onepiece" + File.separator;
	
}
