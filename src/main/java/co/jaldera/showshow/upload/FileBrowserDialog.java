/*
 * Shows a dialog for browsing directories on external storage, starting at its root, so the user
 * can pick a file to upload. currentPath is shared state: the parent-directory listener and the
 * list adapter change it and then call refreshList, which builds a new adapter for that directory.
 * The show methods are called by the uploader, its callbacks and the item listener. They post
 * Runnable tasks to a Handler, so the view changes run on that Handler's thread. The cancel
 * button, the back key and a finished upload all close the dialog through dismissIfNotUploading,
 * which keeps it open while the uploader's flag is set.
 */
package co.jaldera.showshow.upload;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.social.Attachment;

import java.io.File;

/**
 * 上传图片的浏览器
 * 
 */
public final class FileBrowserDialog extends Dialog {

	final Activity activity;
	/**
	 * Root of external storage. The parent button is hidden when currentPath equals this path.
	 */
	private final String rootPath;
	String currentPath;
	final Uploader uploader;
	/**
	 * Bound to the looper of the thread that constructs the dialog. The show methods post through
	 * it so their view updates run there, not on the caller's thread.
	 */
	private final Handler handler = new Handler();

	/**
	 * 检查文件是否合法
	 * 
	 * @param file
	 * @return
	 */
	static boolean isBrowsable(File file) {
		// Accepts null: getParentFile returns null above a filesystem root, and this returns false
		// instead of throwing.
		return file != null && file.exists() && file.isDirectory()
				&& file.canRead();
	}

	public FileBrowserDialog(Activity activity) {
		super(activity, R.style.FileBrowserTheme);
		setContentView(R.layout.upload_file_browser_layout);
		// 获取sd卡路径
		this.rootPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// sd卡为根目录
		this.currentPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		this.activity = activity;
		// 初始化上传器
		this.uploader = new Uploader(this);

		View cancelButton = findViewById(R.id.pop_top_bar_cancel_Btn);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		findViewById(R.id.file_browser_parent_dir_button).setOnClickListener(
				new ParentDirClickListener(this));
		refreshList();
	}

	/** 取消 */
	final void dismissIfNotUploading() {
		if (!uploader.uploading) {
			dismiss();
		}
	}

	/**
	 * 刷新文件列表
	 */
	final void refreshList() {
		// If the path is no longer a readable directory, nothing changes and the old list stays on
		// screen.
		if (isBrowsable(new File(currentPath))) {
			// 设置当前路径
			((TextView) findViewById(R.id.file_browser_path)).setText(currentPath);

			// The paths are compared ignoring case, so a path that differs from the root only in
			// letter case also hides the parent button.
			File root = new File(rootPath);
			File current = new File(currentPath);

			// 判断sd卡路径与当前路径是否相等,
			// 如果不想等显示上层按钮:
			boolean parentButtonVisible = !root.getAbsolutePath()
					.equalsIgnoreCase(current.getAbsolutePath());
			if (parentButtonVisible) {
				findViewById(R.id.file_browser_parent_dir_button)
						.setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.file_browser_parent_dir_button)
						.setVisibility(View.GONE);
			}

			// A new adapter is built on each refresh and lists the directory only once, so changes
			// to the files appear only after the next refresh.
			FileListAdapter adapter = new FileListAdapter(this, currentPath);
			getListView().setAdapter(adapter);
			// The adapter is also the item click listener, so tapping a directory row opens that
			// directory.
			getListView().setOnItemClickListener(adapter);

		}
	}

	private ListView getListView() {
		return (ListView) findViewById(R.id.file_browser_list);
	}

	/**
	 * 显示文件过大
	 */
	final void showOversizeError() {
		handler.post(new OversizeTask(this));
	}

	/**
	 * 显示消息
	 * 
	 * @param message
	 */
	final void showMessage(String message) {
		handler.post(new UploadErrorTask(this, message));
	}

	/**
	 * 显示上传结果
	 * 
	 * @param attachment
	 */
	final void showUploadResult(Attachment attachment) {
		handler.post(new UploadResultTask(this, attachment));
	}

	/**
	 * 显示进度
	 * 
	 * @param progress
	 */
	final void showProgress(int progress) {
		// For example, progress 42 becomes the text "42%".
		final String message = progress + "%";
		handler.post(new UploadProgressTask(this, message));
	}

	/**
	 * 显示上传开始
	 */
	final void showUploadStart() {
		handler.post(new UploadStartTask(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed even during an upload, so it cannot close the dialog until the
		// uploader's flag clears.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissIfNotUploading();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
