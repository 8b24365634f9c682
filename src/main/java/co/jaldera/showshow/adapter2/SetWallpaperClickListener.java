/*
 * Handles taps on a row's wallpaper status button. After the storage and network checks, it marks
 * the item started. It then warns when live wallpapers are unsupported, or opens an update dialog
 * when the app version is below the item's minimum. Otherwise it sets an already downloaded
 * wallpaper by broadcast or starts its download through the adapter's onDownloadClick.
 */
package co.jaldera.showshow.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.ToastUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.FileUtils2;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.global.UpdateDialogHelper;
import co.jaldera.showshow.model.item.ItemSummary;

final class SetWallpaperClickListener implements View.OnClickListener {

	private final ViewHolder holder;
	final ResourceGridAdapter adapter;
	
	SetWallpaperClickListener(ResourceGridAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if (v != null && v instanceof TextView) {
			int position = (Integer) v.getTag();
			boolean installCell = false;
			if (!DeviceInfo.getInstance().isExternalStorageMounted()) {
				ToastUtils.showToast("请检查是否插入sd卡");
				return;
			}
			if (!DeviceInfo.getInstance().isNetworkConnected()) {
				ToastUtils.showToast("请检查网络");
				return;
			}
			// Marking the item started makes later getView binds read this wallpaper's state from
			// the download manager instead of showing the default label.
			adapter.getModel(position).wallpaperStarted = true;
			ItemSummary item = adapter.getModel(position);
			TextView display = holder.statusView;
			Activity ac = adapter.fragment.getActivity();
			// supportsDynamic is read once when the adapter is built, so later changes to live
			// wallpaper support only show up in a new adapter.
			if (!adapter.supportsDynamic) {
				View toast = ac.getLayoutInflater().inflate(R.layout.toast_my, null);
				((TextView) toast.findViewById(R.id.tv_content)).setText("您的手机不支持动态壁纸- -！");
				Toast customerToast = new Toast(ac);
				customerToast.setGravity(Gravity.BOTTOM, 0, 80);
				customerToast.setDuration(Toast.LENGTH_LONG);
				customerToast.setView(toast);
				customerToast.show();
			} else {
				int versionCode = DeviceInfo.getInstance().getVersionCode();
				// Only versions below the minimum count as too old, e.g. device 4 and minimum 5
				// shows the update dialog.
				if (versionCode < item.minVersionCode) {
					new UpdateDialogHelper(ac, "wallpaper");
				} else {
					DownloadInfo task = adapter.downloadManager.getTask(item.id, ResourceType.WallPaper);
					boolean isSetLocal = false;
					if (task != null) {
						// A complete task counts as local only while its file exists; if the file
						// is missing, the task is deleted and the click falls through to the
						// download branch.
						installCell = task.state == DownloadState.Complete;
						if (installCell) {
							File file = new File(task.savePath);
							if (file.exists()) {
								isSetLocal = true;
							} else {
								adapter.downloadManager.deleteTask(item.id, ResourceType.WallPaper, true);
								isSetLocal = false;
							}
						}
					}
					if (isSetLocal) {
						// Thumbnail save failures are logged and ignored, so setting the wallpaper
						// still goes ahead.
						try {
							FileUtils2.decodeAndSaveThumbnail(item.thumbUrl, String.valueOf(item.id) + ".jpg");
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Re-reads the task and checks the file again before sending the same
						// broadcast and extras that onWallpaperSetComplete uses.
						DownloadInfo downloadInfo = MyApplication.instance.getDownloadManager().getTask(item.id, ResourceType.WallPaper);
						if (downloadInfo != null) {
							File file = new File(downloadInfo.savePath);
							if (file.exists()) {
								Intent it = new Intent();
								it.setAction("co.jaldera.showshow.setLDWallpaper");
								it.putExtra("ldFile", downloadInfo.savePath);
								it.putExtra("ldShowView", true);
								it.putExtra("ldId", downloadInfo.id+"");
								it.putExtra("ldIconUrl", downloadInfo.iconUrl);
								it.putExtra("ldName", downloadInfo.name);
								it.putExtra("ldSaveData", true);
								if (item != null) {
									it.putExtra("ldAuthor", item.author);
								}
								ContextHolder.appContext.sendOrderedBroadcast(it, null);
								AppSettings.getInstance().setCurrentWallpaperId(downloadInfo.id);
								if (adapter.fragment != null) {
									adapter.fragment.getActivity().runOnUiThread(new WallpaperSetTask(adapter));
								}
							}
						}
					} else {
						// Storage is checked again before the thumbnail save and download; if it
						// is gone, a toast is shown and nothing starts.
						if (DeviceInfo.getInstance().isExternalStorageMounted()) {
							try {
								FileUtils2.decodeAndSaveThumbnail(item
										.thumbUrl, String.valueOf(item.id)
										+ ".jpg");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The status view serves as the label that onDownloadClick updates.
							adapter.onDownloadClick(display, item, ResourceType.WallPaper);
						} else {
							ToastUtil.showToast(ac, "请检查是否插入sd卡");
						}
					}
				}
			}
		}
	}
}
