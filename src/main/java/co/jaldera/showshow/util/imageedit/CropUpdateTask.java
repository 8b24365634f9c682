/*
 * Runs on the handler thread after FaceDetectTask and turns its results into crop boxes on the
 * view. With no faces, it adds one box of the wanted ratio, as large as fits and centred on the
 * image. Otherwise it adds one box per detected face. Face coordinates come from the scaled-down
 * detection bitmap, so they are multiplied by the task's scale to get full-bitmap pixels. When
 * exactly one box ends up on the view, that box becomes the editor's focused crop box.
 */
package co.jaldera.showshow.util.imageedit;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import co.jaldera.showshow.view.cropview.CropBox;

final class CropUpdateTask implements Runnable {
	final FaceDetectTask detectTask;

	CropUpdateTask(FaceDetectTask detectTask) {
		this.detectTask = detectTask;
	}

	@Override
	public final void run() {
		// The flag is true only when more than one face was found, so a single face counts as no
		// faces.
		this.detectTask.owner.hasFaces = (this.detectTask.faceCount > 1);
		if (this.detectTask.faceCount <= 0) {
			FaceDetectTask task = this.detectTask;
			final CropBox cropBox = new CropBox(task.owner.view,
					task.owner.ratioWidth, task.owner.ratioHeight,
					task.owner.minWidth, task.owner.minHeight);
			final int width = task.owner.bitmap.getWidth();
			final int height = task.owner.bitmap.getHeight();
			final Rect rect = new Rect(0, 0, width, height);
			RectF region;
			// Integer division is used. For a 400x300 bitmap at ratio 1:1, 300 < 400, so the else
			// branch gives n2 = (400 - 300) / 2 = 50 and the region becomes (50, 0, 350, 300).
			if (height >= task.owner.ratioHeight * width
					/ task.owner.ratioWidth) {
				final int n = (height - task.owner.ratioHeight * width
						/ task.owner.ratioWidth) / 2;
				region = new RectF(0, n, 0 + width, n
						+ width * task.owner.ratioHeight
						/ task.owner.ratioWidth);
			} else {
				final int n2 = (width - task.owner.ratioWidth * height
						/ task.owner.ratioHeight) / 2;
				region = new RectF(n2, 0, n2 + task.owner.ratioWidth * height
						/ task.owner.ratioHeight, 0 + height);
			}
			// The image matrix was captured on the worker thread, before detection ran.
			cropBox.setup(task.imageMatrix, rect, region);
			task.owner.view.addCropBox(cropBox);
		}
		// Each face gets a box of the same ratio around its mid point, four eye distances high (no
		// less than the minimum size, no more than the image holds), moved inside the image.
		for (int i = 0; i < this.detectTask.faceCount; i++) {
			FaceDetectTask task = this.detectTask;
			final int width = task.owner.bitmap.getWidth();
			final int height = task.owner.bitmap.getHeight();
			final PointF mid = new PointF();
			task.faces[i].getMidPoint(mid);
			float h = Math.max(4 * task.faces[i].eyesDistance() * task.scale, Math.max(task.owner.minHeight,
					task.owner.minWidth * task.owner.ratioHeight / task.owner.ratioWidth));
			h = Math.min(h, Math.min(height, width * task.owner.ratioHeight / (float) task.owner.ratioWidth));
			final float w = h * task.owner.ratioWidth / task.owner.ratioHeight;
			// For example, with an image 1000 wide, w = 200 and a scaled mid x of 950, min(850,
			// 800) = 800 keeps the box's right edge at 1000.
			final float left = Math.max(0, Math.min(mid.x * task.scale - w / 2, width - w));
			final float top = Math.max(0, Math.min(mid.y * task.scale - h / 2, height - h));
			final CropBox cropBox = new CropBox(task.owner.view,
					task.owner.ratioWidth, task.owner.ratioHeight,
					task.owner.minWidth, task.owner.minHeight);
			cropBox.setup(task.imageMatrix, new Rect(0, 0, width, height), new RectF(left, top, left + w, top + h));
			task.owner.view.addCropBox(cropBox);
		}
		this.detectTask.owner.view.invalidate();
		// If several boxes were added, none is focused here.
		if (this.detectTask.owner.view.cropBoxes.size() == 1) {
			this.detectTask.owner.cropBox = this.detectTask.owner.view.cropBoxes
					.get(0);
			this.detectTask.owner.cropBox.setFocused(true);
		}
	}
}
