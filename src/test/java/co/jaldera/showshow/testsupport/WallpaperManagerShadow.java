package co.jaldera.showshow.testsupport;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class of SDK 36 and fails to load on
 * SDK 35 (NoClassDefFoundError: android.app.wallpaper.WallpaperDescription); tests that reach
 * WallpaperManager use this one instead (@Config(shadows = WallpaperManagerShadow.class)). The live
 * wallpaper in use is the one a test puts in wallpaperInfo, none by default.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
	public static WallpaperInfo wallpaperInfo;

	@Implementation
	protected void __constructor__(Context context, android.os.Handler handler) {
	}

	@Implementation
	protected WallpaperInfo getWallpaperInfo() {
		return wallpaperInfo;
	}
}
