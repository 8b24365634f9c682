/*
 * Moves the browser up one directory when the parent button is pressed, then refreshes the list.
 */
package co.jaldera.showshow.upload;

import android.view.View;

import java.io.File;

/**
 *
 * 向上
 */
final class ParentDirClickListener implements View.OnClickListener {

	final FileBrowserDialog dialog;

	ParentDirClickListener(FileBrowserDialog dialog) {
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		File parent = new File(dialog.currentPath).getParentFile();
		// getParentFile is null at the filesystem root, and isBrowsable rejects null, so pressing
		// the button there does nothing.
		if (FileBrowserDialog.isBrowsable(parent)) {
			dialog.currentPath = parent.getAbsolutePath();
			dialog.refreshList();
		}
	}
}
