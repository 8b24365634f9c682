/*
 * Keeps readable entries that are directories or non-empty files, so empty files do not appear in
 * the browser.
 */
package co.jaldera.showshow.upload;

import java.io.File;
import java.io.FileFilter;

/**
 * 过滤用户可见的文件
 * 
 */
final class VisibleFileFilter implements FileFilter {
	final FileListAdapter adapter;

	VisibleFileFilter(FileListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean accept(File file) {
		return file.canRead() && (file.isDirectory() || file.length() > 0);
	}
}
