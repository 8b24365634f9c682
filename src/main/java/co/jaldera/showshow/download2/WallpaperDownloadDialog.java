/*
 * Full-screen dialog that downloads a DIY wallpaper through DownloadManager2 and, once it is
 * downloaded, applies it by sending an ordered broadcast. The constructor registers the dialog as
 * a download listener and fills in the size and title. It also copies a scaled preview from the
 * image cache into a fixed folder, keeping the cache path as the icon path. Callbacks for this
 * wallpaper post UI tasks through runOnUiThread, dismiss unregisters the listener, and the
 * downloaded flag decides whether the set button starts a download or applies the wallpaper.
 */
package co.jaldera.showshow.download2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.jaldera.lib.image.loader.DisplayOptions;
import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.model.resource2.ResourceInfo;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class WallpaperDownloadDialog extends Dialog 
		implements View.OnClickListener, DownloadListener {
	
	final Activity activity;
	
	private final DownloadManager2 downloadManager;
	private final ResourceInfo wallpaper;
	private String iconPath;
	boolean downloaded;
	
	private Button closeButton, setButton;
	/**
	 * Views left package-visible are changed on the UI thread by DownloadingUiTask.
	 */
	Button actionButton;
	TextView infoView, progressText, percentView;
	ProgressBar progressBar;
	View downloadingView;
	View idleView;
	View pausedView;

	public WallpaperDownloadDialog(final Activity activity, DownloadManager2 downloadManager,ResourceInfo info) {
		super(activity, R.style.buyForDiyWallpaperFullDialog); 
		
		this.activity = activity;
		wallpaper = info;
		downloaded = false;
		this.downloadManager = downloadManager;
		// Registered at once, so callbacks can arrive as soon as any download moves; dismiss is
		// where the listener is removed.
		this.downloadManager.addListener(this);
		//布局
		setContentView(R.layout.dialog_buy_for_wallpaper_full);
		infoView = (TextView)findViewById(R.id.has_paid);
		TextView nameView = (TextView)findViewById(R.id.wallpaper_name);

		progressText = (TextView)findViewById(R.id.app_detail_download_action_text);
		progressBar  =  (ProgressBar)findViewById(R.id.app_detail_download_progress);
		percentView = (TextView)findViewById(R.id.app_detail_download_percent);
		closeButton = (Button)findViewById(R.id.btn_cancel);
		closeButton.setOnClickListener(this);
		setButton = (Button)findViewById(R.id.btn_confirm);
		setButton.setOnClickListener(this);
		actionButton = (Button)findViewById(R.id.app_detail_download_action);
		actionButton.setOnClickListener(this);
		downloadingView = findViewById(R.id.app_detail_downloading_view);
		idleView = findViewById(R.id.app_detail_download_idle_view);
		pausedView = findViewById(R.id.app_detail_download_paused_view);
		//数据渲染
		String infoStr = this.activity.getString(R.string.buy_for_wallpaper_info,new Object[]{this.wallpaper.fileSize});
		infoView.setText(infoStr);
		nameView.setText(this.wallpaper.title);
		
		//获取图片的地址，并加以处理 
		Bitmap bitmap = null;
		OutputStream outputStream = null;
		try {
			//从图片缓存中读取预览图，另存到固定目录
			final String pictureUrl = this.wallpaper.titlePage;
			final String titleName = this.wallpaper.resourceId + ".jpg";
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The decoder fills outWidth and outHeight itself. The size comes from inSampleSize 4,
			// so a 720x1280 image decodes at 180x320.
			options.outWidth = 100;
			options.outHeight = 178;
			options.inJustDecodeBounds = false;
			// ARGB_4444 takes 2 bytes per pixel, so the 180x320 example needs 115,200 bytes.
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			options.inPurgeable = true;
			options.inInputShareable = true;// 当系统内存不够时候图片自动被回收
			options.inSampleSize = 4;
			
			String localPath = ImageLoader.getInstance().getCachePath(pictureUrl);
			// With no cached file, this only starts an image load, and iconPath ends up null.
			if (localPath == null){
				ImageLoader.getInstance().load(pictureUrl, DisplayOptions.DEFAULT);
			}
			bitmap = BitmapFactory.decodeFile(localPath, options);
			
			//文件存放目录
			final String LDCachePicPath = "/mnt/sdcard/ldshowshow/wallpaper/pic/";
			final File tagDir = new File(LDCachePicPath);
			if (!tagDir.exists()) {
				tagDir.mkdirs();
			}
			
			// The file is named by resource id, so reopening the same wallpaper overwrites the
			// same file.
			File tagFile = new  File(LDCachePicPath+ titleName);
			outputStream = new BufferedOutputStream(new FileOutputStream(tagFile));
			if(bitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
				outputStream.flush();
				outputStream.close();
				tagFile.getAbsolutePath();
			} else {
				outputStream.close();
			}
			// The cache path, not the copied file, is what the set broadcast sends as the icon.
			iconPath = localPath;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 下载进度百分比，总大小为0时返回0 */
	static int getProgressPercent(DownloadInfo task) {
		// Multiplies before dividing, in long arithmetic. For example, 3,500 of 10,000 bytes gives
		// 350000 / 10000 = 35; truncation makes 9,999 of 10,000 give 99.
		return (int) (task.size != 0L ? task.sizeLoaded * 100L / task.size : 0L);
	}
	
	/** 取消正在进行的下载任务并关闭对话框，等待中的任务只更新按钮状态 */
	private void updateDownloadState(ResourceType type){
		//获取当前资源
		DownloadInfo task = downloadManager.getTask(this.wallpaper.resourceId, type);
		if(task == null){
			dismiss();//dialog消失
			return ;
		}
		if(task.state == DownloadState.Downloading){
			downloadManager.deleteTask(this.wallpaper.resourceId, type, false);
		}else if(task.state == DownloadState.Waiting){
			actionButton.setText("正在忙碌");
			// While the task waits, the dialog stays open with the action button disabled. Close,
			// back and the action button all lead here.
			actionButton.setClickable(false);
			return;
		}
		dismiss();//dialog消失
	}
	
	private boolean isCurrentWallpaper(DownloadInfo task){
		// Manager callbacks can carry other tasks, so each handler checks the id and the
		// DiyWallpaper type. A null task or wallpaper fails the check.
		return task != null && 
				this.wallpaper != null && 
				task.id == this.wallpaper.resourceId && 
				ResourceType.fromTask(task) == ResourceType.DiyWallpaper;
	}
	
	@Override
	public final void dismiss() {
		super.dismiss();
		// Every close goes through here, so the listener is removed whether the user, a cancel or
		// a pause closed the dialog.
		downloadManager.removeListener(this);
	}
	
	@Override
	public final void onClick(View v) {
		if(v == this.setButton) {
			if (downloaded) {
				dismiss();//dialog消失
				//设置
				final Intent diyWallpaper = new Intent();
				// The id is sent as a String by concatenating it with ""; the other extras pass
				// through as stored.
				diyWallpaper.setAction("co.jaldera.showshow.setLDWallpaper");
				diyWallpaper.putExtra("ldFile", this.wallpaper.localPath);
				diyWallpaper.putExtra("ldShowView", true);
				diyWallpaper.putExtra("ldId", this.wallpaper.resourceId + "");
				diyWallpaper.putExtra("ldIconUrl", this.iconPath);
				diyWallpaper.putExtra("ldName", this.wallpaper.title);
				diyWallpaper.putExtra("ldAuthor", this.wallpaper.author);
				diyWallpaper.putExtra("ldSaveData", true);
				this.activity.sendOrderedBroadcast(diyWallpaper, null);
				//最后提示，设置成功。
				final MessageDialog diyDialog = new MessageDialog(this.activity);
				diyDialog.setDialogContent("设置成功！您可返回桌面体验");
				diyDialog.setOnDialogEventListener(new DownloadDialogListener2(this, diyDialog));
				diyDialog.show();
			} else {
				//下载
				DeviceInfo deviceInfo = DeviceInfo.getInstance();
				// Nothing starts without mounted external storage; the user only gets a toast.
				if(deviceInfo.isExternalStorageMounted()){
					//开始下载
					final ResourceType type = ResourceType.DiyWallpaper;
					//设置状态
					infoView.setText("正在下载");
					actionButton.setText("取消");
					downloadingView.setVisibility(View.VISIBLE);
					idleView.setVisibility(View.GONE);
					pausedView.setVisibility(View.VISIBLE);		
					//重新下载
					if(this.downloadManager.isFailed(this.wallpaper.resourceId, type)){
						final ResourceInfo wallpaper = this.wallpaper;
						final DownloadInfo task = TaskFactory.createTask(wallpaper.resourceId,wallpaper.title,wallpaper.localPath,wallpaper.downloadUrl,wallpaper.titlePage, ResourceType.DiyWallpaper);
						downloadManager.addTask(task);
					}
					downloadManager.removeTask(this.wallpaper.resourceId, type);

				}else {
					ToastUtil.show(this.activity, "请检查是否插入sd卡");
				}
			}
		}else if(v == closeButton) {
			updateDownloadState(ResourceType.DiyWallpaper);
		}else if(v == actionButton) {//取消
			updateDownloadState(ResourceType.DiyWallpaper);
		}
	}

	@Override
	public final void onDownloadCancel(DownloadInfo task) {
		// Unlike complete, fail, progress and start, cancel and pause close the dialog without
		// checking which task they concern.
		dismiss();//dialog消失
	}

	@Override
	public final void onDownloadComplete(DownloadInfo task) {
		if(isCurrentWallpaper(task)) {
			this.activity.runOnUiThread(new DownloadCompleteTask(this));
		}	
	}

	@Override
	public final void onDownloadFail(DownloadInfo task) {
		if(isCurrentWallpaper(task)){
			activity.runOnUiThread(new DownloadFailTask(this));
		}	
	}

	@Override
	public final void onDownloadPause(DownloadInfo task) {
		dismiss();
	}

	@Override
	public final void onDownloading(DownloadInfo task) {
		if(isCurrentWallpaper(task)) {
			activity.runOnUiThread(new DownloadProgressTask(this, task));
		}
		
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through updateDownloadState and consumed, so a waiting download keeps the
		// dialog open.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			updateDownloadState(ResourceType.DiyWallpaper);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onStartDownload(DownloadInfo task) {
		if(isCurrentWallpaper(task)) {
			activity.runOnUiThread(new DownloadingUiTask(this));
		}
		
	}

}
