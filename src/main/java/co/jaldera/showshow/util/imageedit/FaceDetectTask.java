/*
 * Runs off the handler thread to find up to three faces in the editor's bitmap. It then posts a
 * CropUpdateTask that reads faceCount, faces, scale and imageMatrix from this object. Large
 * bitmaps are shrunk to 256 pixels wide before detection. The scale is then inverted so that
 * CropUpdateTask can map face points back to full size.
 */
package co.jaldera.showshow.util.imageedit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

final class FaceDetectTask implements Runnable {
	Matrix imageMatrix;
	int faceCount;
	final ImageEditor owner;
	final FaceDetector.Face[] faces;
	float scale;

	FaceDetectTask(final ImageEditor imageEditor) {
		this.owner = imageEditor;
		this.faces = new FaceDetector.Face[3];
		this.scale = 1.0f;
	}

	@Override
	public final void run() {
		this.imageMatrix = this.owner.view.getImageMatrix();
		Bitmap bitmap;
		if (this.owner.bitmap == null) {
			bitmap = null;
		} else {
			// For a bitmap 1024 wide, the scale becomes 0.25, and after inversion it becomes 4.
			if (this.owner.bitmap.getWidth() > 256) {
				this.scale = 256.0f / this.owner.bitmap.getWidth();
			}
			final Matrix matrix = new Matrix();
			matrix.setScale(this.scale, this.scale);
			bitmap = Bitmap.createBitmap(this.owner.bitmap, 0, 0,
					this.owner.bitmap.getWidth(), this.owner.bitmap.getHeight(),
					matrix, true);
		}
		this.scale = 1.0f / this.scale;
		if (bitmap != null) {
			this.faceCount = new FaceDetector(bitmap.getWidth(),
					bitmap.getHeight(), this.faces.length).findFaces(bitmap,
					this.faces);
		}
		// createBitmap can return the source itself when nothing changes, so only a separate copy
		// is recycled.
		if (bitmap != null && bitmap != this.owner.bitmap)
			bitmap.recycle();
		// The crop boxes are built on the handler thread, and faceCount stays 0 when there was no
		// bitmap.
		this.owner.handler.post(new CropUpdateTask(this));
	}
}
