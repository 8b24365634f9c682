package co.jaldera.showshow.utilTools;

/**
 * The pixel size of one cell of a wallpaper grid.
 */
public final class ItemSize {
	public final int width;
	public final int height;

	ItemSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
