package co.jaldera.showshow.model.item;

import android.text.TextUtils;

import co.jaldera.showshow.global.StoragePaths;

/**
 * One lock screen or wallpaper of a grid: what the row shows, where its wallpaper (.ld) and its
 * optional apk download go, and the row's download state.
 */
public final class ItemSummary {
	public final String thumbUrl;
	public final String title;
	public final long id;
	public final String size;
	public final String author;
	public final int level;
	public final int count;
	/** 1 shows the row's type icon. */
	public final int iconType;
	public final String wallpaperUrl;
	public final String apkUrl;
	public final int minVersionCode;
	public final String wallpaperFileName;
	public final String apkFileName;
	public final String apkPath;
	public final boolean apkVisible;
	public String packageName = "";
	public boolean shown;
	public boolean wallpaperStarted;
	public boolean apkStarted;
	public boolean wallpaperActive;
	public boolean apkActive;

	public ItemSummary(String thumbUrl, String title, long id, String size, String author, int level, int count,
			int iconType, String wallpaperUrl, String apkUrl, int minVersionCode) {
		this.thumbUrl = thumbUrl;
		this.title = title;
		this.id = id;
		this.size = size;
		this.author = author;
		this.level = level;
		this.count = count;
		this.iconType = iconType;
		this.wallpaperUrl = wallpaperUrl;
		this.apkUrl = apkUrl;
		this.minVersionCode = minVersionCode;
		wallpaperFileName = StoragePaths.wallpaperPath + id + ".ld";
		apkFileName = StoragePaths.apkPath + id + ".apk";
		apkPath = apkFileName;
		apkVisible = !TextUtils.isEmpty(apkUrl);
	}
}
