/*
 * Runnable that applies one download event to a resource grid cell. It takes the ViewHolder from
 * the cell view's tag and works out the percent downloaded, then branches on the resource type of
 * the task. Wallpaper cells update statusView and, on completion, hand off to
 * ResourceGridAdapter.onWallpaperSetComplete. APK cells update apkButton and, on completion,
 * launch an installed app or start an install. Because it changes views, it has to run on the UI
 * thread.
 */
package co.jaldera.showshow.adapter2;

import android.view.View;

import cn.seltavex.framework.model.DownloadInfo;
import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.a.c.util.SizeUtils;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.model.item.ItemSummary;

final class DownloadStateUpdater implements Runnable {
    private final ResourceGridAdapter outer;
    private final View itemView;
    private final DownloadInfo downloadTask;
    private final ItemSummary wallpaperItem;
    private final DownloadEvent state;

    DownloadStateUpdater(ResourceGridAdapter outer, View itemView, DownloadInfo downloadTask, ItemSummary wallpaperItem, DownloadEvent state) {
        this.outer = outer;
        this.itemView = itemView;
        this.downloadTask = downloadTask;
        this.wallpaperItem = wallpaperItem;
        this.state = state;
    }

    @Override
    public final void run() {
        ViewHolder holder = (ViewHolder) this.itemView.getTag();
        // The percent is derived from the bytes loaded and the total size, and is used only for
        // the downloading and pause states.
        int percent = SizeUtils.getPercent(this.downloadTask.sizeLoaded, this.downloadTask.size);
        // Types other than WallPaper and Apk leave the cell untouched.
        ResourceType type = ResourceType.fromTask(this.downloadTask);
        if (type == ResourceType.WallPaper) {
            // The flag is set before the state is examined, so it is set for every event,
            // including fail and cancel.
            this.wallpaperItem.wallpaperActive = true;
            if (this.state == DownloadEvent.downloading) {
                holder.progressBar.setProgress(percent);
                holder.statusView.setText("下载中");
                return;
            }
            if (this.state == DownloadEvent.start) {
                holder.statusView.setText("开始下载");
                holder.progressBar.setProgress(0);
                return;
            }
            // A cancel event matches none of these branches and changes no view.
            if (this.state == DownloadEvent.complete) {
                holder.progressBar.setProgress(0);
                holder.statusView.setText("设置壁纸");

                // The status label is set before the hand-off, which receives the same statusView
                // and item.
                ResourceGridAdapter.onWallpaperSetComplete(this.outer, holder.statusView, this.wallpaperItem, type);
            } else if (this.state == DownloadEvent.fail) {
                holder.progressBar.setProgress(0);
                return;
            } else if (this.state == DownloadEvent.pause) {
                holder.progressBar.setProgress(percent);
                holder.statusView.setText("下载暂停");
                return;
            }


        } else if (type == ResourceType.Apk) {
            // As with wallpapers, the flag is set for every event of an APK task.
            this.wallpaperItem.apkActive = true;
            if (this.state == DownloadEvent.downloading) {
                holder.progressBar.setProgress(percent);
                holder.apkButton.setText("下载中");
                return;
            }
            if (this.state == DownloadEvent.start) {
                holder.apkButton.setText("开始下载");
                holder.progressBar.setProgress(0);
                return;
            }
            if (this.state == DownloadEvent.complete) {
                holder.progressBar.setProgress(0);

                // If the package is already installed, the app is launched instead of installing
                // the APK at apkPath.
                if (PackageUtils.isAppInstalled(this.wallpaperItem.packageName)) {
                    holder.apkButton.setText("打开");
                    PackageUtils.launchApp(this.wallpaperItem.packageName);
                    return;
                }

                holder.apkButton.setText("安装到本地");
                PackageUtils.installApk(this.wallpaperItem.apkPath);
                return;
            }
            if (this.state == DownloadEvent.fail) {
                holder.progressBar.setProgress(0);
                return;
            }
            // A pause keeps the bar at the current percent.
            if (this.state == DownloadEvent.pause) {
                holder.progressBar.setProgress(percent);
                holder.apkButton.setText("下载暂停");
            }
        }

    }
}
