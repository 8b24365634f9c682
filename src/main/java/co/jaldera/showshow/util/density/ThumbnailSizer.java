/*
 * Works out thumbnail sizes for a four-column grid from the activity's display width.
 */
package co.jaldera.showshow.util.density;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ThumbnailSizer {
	public static ThumbnailSize thumbnailSizeFor(final Activity activity,
			final float spacing) {
		// A null activity raises a NullPointerException here, before any display metrics are read.
		if (activity == null)
			throw null;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// One leading gap plus three gaps between columns are removed before dividing by four, so
		// 1080 pixels with spacing 12 gives (1080 - 48) / 4 = 258.
		final int width = (int) ((displayMetrics.widthPixels - spacing - 3 * spacing) / 4.0f);
		return new ThumbnailSize(width, (int) (width / 1.0f));
	}
}
