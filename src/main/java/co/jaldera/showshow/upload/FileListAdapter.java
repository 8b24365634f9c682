/*
 * Lists the entries of one directory for the browser's ListView and handles taps on them. The
 * directory is read once, through VisibleFileFilter, when the adapter is built, so the count and
 * the array stay fixed for the adapter's life. Directory rows show a folder icon and open the
 * directory when tapped. Other rows show a file icon and an upload button whose tag carries the
 * File for FileItemClickListener.
 */
package co.jaldera.showshow.upload;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;

import java.io.File;

/**
 * 文件列表适配器
 * 
 */
final class FileListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	final FileBrowserDialog dialog;
	private final int count;
	private final File[] files;

	FileListAdapter(FileBrowserDialog dialog, String path) {
		this.dialog = dialog;
		this.files = new File(path).listFiles(new VisibleFileFilter(this));
		// listFiles returns null for a path it cannot list. The dialog builds an adapter only
		// after isBrowsable has passed for the path.
		this.count = files.length;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return files[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its holder and its button listener, so only the data bound below
		// changes.
		if (convertView == null) {
			convertView = LayoutInflater.from(dialog.getContext()).inflate(
					R.layout.upload_file_item, null);
			FileViewHolder holder = new FileViewHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.upload_file_name);
			holder.uploadButton = (Button) convertView
					.findViewById(R.id.upload_file_upload_button);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.upload_filt_thumb);
			convertView.setTag(holder);
			holder.uploadButton.setOnClickListener(new FileItemClickListener(
					this));
		}
		File file = files[position];
		FileViewHolder holder = (FileViewHolder) convertView.getTag();
		holder.nameView.setText(file.getName());
		// Rebound on each call because recycled rows move between positions.
		holder.uploadButton.setTag(file);
		// 判断当前文件是否需要上传
		if (FileBrowserDialog.isBrowsable(file)) {
			holder.thumbView
					.setImageResource(R.drawable.upload_file_icon_folder);
			holder.uploadButton.setVisibility(View.GONE);
		} else {
			holder.thumbView
					.setImageResource(R.drawable.upload_file_icon_file);
			holder.uploadButton.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		File file = files[position];
		// 判断当前文件是否需要上传
		if (FileBrowserDialog.isBrowsable(file)) {
			// The shared path is updated before refreshList runs, because refreshList reads it.
			// Taps on file rows do nothing here; uploads start only from the row's button.
			dialog.currentPath = file.getAbsolutePath();
			dialog.refreshList();
		}
	}

}
