/*
 * Holds the pixel width and height of a square grid thumbnail.
 */
package co.jaldera.showshow.util.density;

public final class ThumbnailSize {
	/**
	 * Only the width is readable from outside this class.
	 */
	public final int width;
	private final int height;

	ThumbnailSize(final int width, final int height) {
		this.width = width;
		this.height = height;
	}
}
