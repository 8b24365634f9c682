/*
 * Holds one colour matrix per image adjustment, plus the matrix that combines them.
 */
package co.jaldera.showshow.util.imageedit;

import android.graphics.ColorMatrix;

public final class ColorAdjustments {
	public final ColorMatrix brightnessMatrix;
	public ColorMatrix contrastMatrix;
	public final ColorMatrix saturationMatrix;
	public ColorMatrix hueMatrix;
	/** The adjustments put together, in the order the edit screen applies them. */
	public final ColorMatrix colorMatrix = new ColorMatrix();
	public ColorMatrix offsetMatrix;
	public ColorMatrix scaleMatrix;

	/**
	 * The four adjustment matrices start as identity matrices. The offset and scale matrices stay
	 * null until they are assigned.
	 */
	public ColorAdjustments() {
		this.brightnessMatrix = new ColorMatrix();
		this.contrastMatrix = new ColorMatrix();
		this.saturationMatrix = new ColorMatrix();
		this.hueMatrix = new ColorMatrix();
	}
}
