/*
 * Holds a row's views so getView looks them up once, when the row is inflated, and reuses them
 * when the row is recycled.
 */
package co.jaldera.showshow.upload;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 上传文件的item
 * 
 */
final class FileViewHolder {
	final FileListAdapter adapter;
	TextView nameView;
	ImageView thumbView;
	Button uploadButton;

	FileViewHolder(FileListAdapter adapter) {
		this.adapter = adapter;
	}
}
