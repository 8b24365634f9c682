package co.jaldera.showshow.utilTools;

import android.content.Context;

import co.jaldera.showshow.util.density.DensityUtil;

/**
 * Sizes the cells of a three-column wallpaper grid: the screen width less four spacings (two edges,
 * two gaps), shared by three, at the wallpapers' 320:480 ratio.
 */
public final class ItemSizeHelper {

	private ItemSizeHelper() {
	}

	public static ItemSize computeItemSize(Context context, float horizontalSpacing) {
		int width = (DensityUtil.getScreenWidth(context) - (int) (horizontalSpacing * 4)) / 3;
		return new ItemSize(width, width * 480 / 320);
	}
}
