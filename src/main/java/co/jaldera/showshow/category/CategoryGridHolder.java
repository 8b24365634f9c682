/*
 * Caches a grid cell's ImageView in the row tag so recycled cells skip lookups.
 */
package co.jaldera.showshow.category;

import android.widget.ImageView;

final class CategoryGridHolder {

	final CategoryGridAdapter adapter;

	ImageView image;

	CategoryGridHolder(CategoryGridAdapter adapter) {
		this.adapter = adapter;
	}
}
