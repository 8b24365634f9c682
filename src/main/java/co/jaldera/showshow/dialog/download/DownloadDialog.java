/*
 * Drives one resource download from the first prompt to using the file. Each constructor sets one
 * of a wallpaper, unlocker, picture material or font background, and every branch below checks
 * them in that order. Confirm first starts a download through DownloadManager2. The manager's
 * listener callbacks, filtered by isCurrentTask, post runnables to the UI thread that show
 * progress, failure or completion. Once downloaded is true, confirm applies the file for its kind.
 * Every constructor registers the dialog as a listener and dismiss unregisters it, so any close
 * path ends the callbacks.
 */
package co.jaldera.showshow.dialog.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.activate.ActivateCallback;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.diy.combine.CombineBgBean;
import co.jaldera.showshow.diy.combine.CombineObserver;
import co.jaldera.showshow.diy.combine.CombineSpecialBean;
import co.jaldera.showshow.diy.font.inputfont.ActInputFont;
import co.jaldera.showshow.diy.font.selectbg.FontBackgroundBean;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.model.PicMaterialItem;
import co.jaldera.showshow.model.resource.ResourceItem;
import co.jaldera.showshow.model.show2.ShowItem;
import co.jaldera.showshow.ui.material.ActPicMaterialDetailDelegate;
import co.jaldera.showshow.util.system.LockScreenStarter;
import co.jaldera.a.c.util.DeviceInfo;
import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DownloadDialog extends Dialog implements android.view.View.OnClickListener, DownloadListener {

	final Activity activity;
	private final DownloadManager2 downloadManager;
	/**
	 * Only one of these four items is set, by whichever constructor was used; the others stay null
	 * and decide the branch taken in every method below.
	 */
	private ShowItem wallpaperBean;
	private ResourceItem unlockerBean;
	PicMaterialItem materialBean;
	private FontBackgroundBean fontBackground;
	/**
	 * Only read for a font background: true applies the image as a collage background, false opens
	 * the font input screen.
	 */
	private boolean combineMode;
	private ActPicMaterialDetailDelegate materialDelegate;
	private Button closeButton;
	private Button confirmButton;
	/**
	 * Package-private, like the views below, so the UI runnables in this package can change their
	 * text and visibility.
	 */
	Button actionButton;
	TextView titleText;
	TextView descText;
	ProgressBar progressBar;
	TextView percentText;
	View progressPanel;
	View donePanel;
	View buttonPanel;
	/**
	 * False until DownloadCompleteRunnable runs; decides whether confirm starts a download or uses
	 * the finished file.
	 */
	boolean downloaded;

	/**
	 * Constructor for a font background; the other three constructors each set only their own
	 * item. Every constructor calls setContentView before initViews, because the findViewById
	 * lookups there need the inflated layout.
	 */
	public DownloadDialog(Activity activity, DownloadManager2 downloadmanager,
			FontBackgroundBean fontBgBean, boolean combineMode) {
		super(activity, R.style.dialog);
		setContentView(R.layout.dialog_download);
		this.activity = activity;
		this.combineMode = combineMode;
		downloadManager = downloadmanager;
		// Registered here in every constructor and removed in dismiss.
		downloadManager.addListener(this);
		this.fontBackground = fontBgBean;
		downloaded = false;
		initViews();
	}

	public DownloadDialog(Activity activity, DownloadManager2 downloadmanager,
			ResourceItem resourceItem) {
		super(activity, R.style.dialog);
		this.activity = activity;
		unlockerBean = resourceItem;
		downloaded = false;
		downloadManager = downloadmanager;
		downloadManager.addListener(this);
		setContentView(R.layout.dialog_download);
		initViews();
	}

	public DownloadDialog(Activity activity, DownloadManager2 downloadmanager,
			ShowItem showItem) {
		super(activity, R.style.dialog);
		this.activity = activity;
		wallpaperBean = showItem;
		downloaded = false;
		downloadManager = downloadmanager;
		downloadManager.addListener(this);
		setContentView(R.layout.dialog_download);
		initViews();
	}

	public DownloadDialog(Activity activity, DownloadManager2 downloadmanager,
			PicMaterialItem picMaterialItem,
			ActPicMaterialDetailDelegate actpicmaterialdetaildelegate) {
		super(activity, R.style.dialog);
		setContentView(R.layout.dialog_download);
		this.activity = activity;
		downloadManager = downloadmanager;
		downloadManager.addListener(this);
		materialBean = picMaterialItem;
		materialDelegate = actpicmaterialdetaildelegate;
		downloaded = false;
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.publicdialog_title_context);
		TextView textView = (TextView) findViewById(R.id.dialog_download_title);
		descText = (TextView) findViewById(R.id.dialog_download_stateDesc);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		percentText = (TextView) findViewById(R.id.progress);
		closeButton = (Button) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.btnOk);
		confirmButton.setOnClickListener(this);
		actionButton = (Button) findViewById(R.id.btnAction);
		actionButton.setOnClickListener(this);
		progressPanel = findViewById(R.id.panel_progress);
		donePanel = findViewById(R.id.panel_done);
		buttonPanel = findViewById(R.id.panel_button);
		// Local text for titleText, shadowing the descText field; it stays null if no item is set,
		// which leaves the title empty.
		String descText = null;
		if (wallpaperBean != null) {
			// Wallpaper and unlocker show their size through the create_new_grouphint format and
			// their title in the header; material and font background hide the header.
			descText = activity.getString(R.string.create_new_grouphint,
					Double.valueOf(wallpaperBean.fileSize));
			textView.setText(wallpaperBean.title);
		} else if (unlockerBean != null) {
			descText = activity.getString(R.string.create_new_grouphint,
					unlockerBean.fileSize);
			textView.setText(unlockerBean.title);
		} else if (materialBean != null) {
			textView.setVisibility(View.GONE);
			descText = "确认开始下载";
		} else if (fontBackground != null) {
			textView.setVisibility(View.GONE);
			descText = "确认开始下载";
		}
		titleText.setText(descText);
	}

	/**
	 * 开始下载
	 * 
	 * @param resourceType
	 */
	private void beginDownload(ResourceType resourceType) {
		// Switches to the progress layout right away, before any manager callback, and relabels
		// the action button as cancel.
		titleText.setText("正在下载");
		actionButton.setText("取消");
		progressPanel.setVisibility(View.VISIBLE);
		donePanel.setVisibility(View.GONE);
		buttonPanel.setVisibility(View.VISIBLE);
		if (wallpaperBean != null) {
			// Each kind builds its task differently: wallpaper and unlocker through TaskFactory
			// with their own type, material through PicMaterialItem.toResource, and font
			// background through its own bean.
			downloadManager.addTask(TaskFactory.createTask(wallpaperBean.id,
					wallpaperBean.title, wallpaperBean.localPath,
					wallpaperBean.downloadUrl, wallpaperBean.titlePage,
					ResourceType.WallPaper));
			downloadManager.removeTask(wallpaperBean.id, resourceType);
		} else if (unlockerBean != null) {
			downloadManager.addTask(TaskFactory.createTask(unlockerBean.id,
					unlockerBean.title, unlockerBean.localPath,
					unlockerBean.resPath, unlockerBean.cover,
					ResourceType.unlocker));
			downloadManager.removeTask(unlockerBean.id, resourceType);
		} else if (materialBean != null) {
			downloadManager
					.addTask(PicMaterialItem.toResource(materialBean));
			downloadManager.removeTask(materialBean.id, resourceType);
		} else if (fontBackground != null) {
			downloadManager.addTask(fontBackground.getFontBackgroundBean(fontBackground));
			downloadManager.removeTask(fontBackground._id, resourceType);
		}
	}

	/**
	 * 应用拼图背景
	 * 
	 * @param cuttedCombineBgBeans
	 *            拼图背景集合
	 * @param cuttedCombineSpecialBeans
	 *            拼图模板集合
	 */
	private void applyCombineResult(
			CopyOnWriteArrayList<CombineBgBean> cuttedCombineBgBeans,
			CopyOnWriteArrayList<CombineSpecialBean> cuttedCombineSpecialBeans) {
		// 移除所有自定义背景信息
		DiyInfoHolder.getInstance().removeAllCustomizeInfos();
		// 移除所有模板包信息
		DiyInfoHolder.getInstance().removeAllTemplatePkgInfos();
		// 加入新的拼图背景
		if (cuttedCombineBgBeans != null) {
			// Backgrounds with a null or empty path are skipped.
			for (CombineBgBean bgBean : cuttedCombineBgBeans) {
				String path = bgBean.getBgpath();
				if (path != null && path.length() != 0) {
					DiyInfoHolder.CustomizeBgInfo bgInfo = new DiyInfoHolder.CustomizeBgInfo(
							bgBean.getWidth(), bgBean.getHeight(), path);
					DiyInfoHolder.getInstance().addCustomizeInfo(bgInfo);
					// The duration comes from the CombineBgBean singleton, not the loop item, and
					// is set again for each kept background.
					DiyInfoHolder.getInstance().setBackgroundDuration(
							CombineBgBean.getInstance().getCuttime());
				}
			}
		}
		// 加入新的模板包
		if (cuttedCombineSpecialBeans != null) {
			for (CombineSpecialBean specialBean : cuttedCombineSpecialBeans) {
				DiyInfoHolder.TemplatePkgInfo pkgInfo = new DiyInfoHolder.TemplatePkgInfo(
						specialBean.getId(), specialBean.getName(),
						specialBean.getZipPath(),
						specialBean.getSpecialpath());
				DiyInfoHolder.getInstance().addTemplatePkgInfo(pkgInfo);
			}
		}
		// Notifies the collage observer with the new background list and index 0, then finishes
		// the hosting activity.
		CombineObserver.getInstance(activity).OnAddBgImg(cuttedCombineBgBeans,
				0);
		activity.finish();
	}

	/**
	 * 点击下载按钮
	 * 
	 * @param resourceType
	 *            资源类型
	 */
	private void handleDownloadClick(ResourceType resourceType) {
		// Looks up the manager's task for the current item; its state decides what the action
		// button or back key does.
		DownloadInfo info = null;
		if (wallpaperBean != null) {
			info = downloadManager.getTask(wallpaperBean.id, resourceType);
		} else if (unlockerBean != null) {
			info = downloadManager.getTask(unlockerBean.id, resourceType);
		} else if (materialBean != null) {
			info = downloadManager.getTask(materialBean.id, resourceType);
		} else if (fontBackground != null) {
			info = downloadManager.getTask(fontBackground._id, resourceType);
		}
		// 若info为null,则不在下载管理器中,关闭弹窗
		if (info == null) {
			// With no task in the manager there is nothing to stop, so the dialog just closes.
			dismiss();
		} else {
			// 若info的状态为下载中，则点击后停止下载，关闭弹窗
			if (info.state == DownloadState.Downloading) {
				// 暂停下载
				if (wallpaperBean != null) {
					// Wallpaper, unlocker and font background tasks are paused, while a material
					// task is stopped.
					downloadManager.pauseTask(wallpaperBean.id, resourceType, false);
				} else if (unlockerBean != null) {
					downloadManager.pauseTask(unlockerBean.id, resourceType, false);
				} else if (materialBean != null) {
					downloadManager.stopTask(materialBean.id, resourceType);
				} else if (fontBackground != null) {
					downloadManager.pauseTask(fontBackground._id, resourceType, false);
				}
				dismiss();
			} else if (info.state == DownloadState.Waiting) {
				// 设置状态
				actionButton.setText("正在忙碌");
				actionButton.setClickable(false);
				if (materialBean != null) {
					downloadManager.stopTask(materialBean.id, resourceType);
				}
			} else {
				// 其他状态，则关闭弹窗
				dismiss();
			}
		}
	}

	/**
	 * 是否为当前下载任务
	 * 
	 * @param info
	 *            需要判断是否当前任务的对象
	 * @return true-当前任务,false-非当前任务
	 */
	private boolean isCurrentTask(DownloadInfo info) {
		// Matches both id and resource type, so a task of another kind with the same id is not
		// taken for this one. A null info, or no item set, gives false.
		if (wallpaperBean != null) {
			return info != null && info.id == wallpaperBean.id
					&& ResourceType.fromTask(info) == ResourceType.WallPaper;
		} else if (unlockerBean != null) {
			return info != null && info.id == unlockerBean.id
					&& ResourceType.fromTask(info) == ResourceType.unlocker;
		} else if (materialBean != null) {
			return info != null && info.id == materialBean.id
					&& ResourceType.fromTask(info) == ResourceType.PicMaterial;
		} else if (fontBackground != null) {
			return info != null && info.id == fontBackground._id
					&& ResourceType.fromTask(info) == ResourceType.Pic;
		}
		return false;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Every close path goes through here, so the manager stops calling back into a closed
		// dialog.
		downloadManager.removeListener(this);
	}

	/**
	 * 点击响应事件
	 */
	@Override
	public void onClick(View v) {
		if (v == confirmButton) { // 确定按钮
			// After completion, confirm closes this dialog and then applies the file for whichever
			// item is set.
			if (downloaded) {
				dismiss();
				if (wallpaperBean != null) {
					// A wallpaper is applied by an ordered broadcast carrying its local path, its
					// id as a string, cover, name and author. A confirmation message then opens
					// over the activity.
					Intent intent = new Intent();
					intent.setAction("co.jaldera.showshow.setLDWallpaper");
					intent.putExtra("ldFile", wallpaperBean.localPath);
					intent.putExtra("ldShowView", true);
					intent.putExtra("ldId",
							new StringBuilder(String
									.valueOf(wallpaperBean.id)).toString());
					intent.putExtra("ldIconUrl",
							wallpaperBean.titlePage);
					intent.putExtra("ldName", wallpaperBean.title);
					intent.putExtra("ldAuthor",
							wallpaperBean.author);
					intent.putExtra("ldSaveData", true);
					activity.sendOrderedBroadcast(intent, null);
					if (wallpaperBean != null) {
						MessageDialog dialog = new MessageDialog(activity);
						dialog.setDialogContent("设置成功！您可返回桌面体验");
						dialog.setOnDialogEventListener(new DialogConfirmListener(this, dialog));
						dialog.show();
					}
				}
				if (unlockerBean != null) {
					// An unlocker starts the lock screen from its local file with the empty
					// activation callback.
					LockScreenStarter.startLockScreen(activity,
							unlockerBean.localPath, ActivateCallback.EMPTY);
				}
				if (materialBean != null) {
					// A picture material hands off to the detail delegate.
					materialDelegate.onSetStaticPaperBack();
				}
				if (fontBackground != null) {
					if (combineMode) {
						// inJustDecodeBounds reads only the image's width and height, without
						// decoding its pixels, to size the collage background.
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(
								fontBackground._imgpath, opts);
						int width = opts.outWidth;
						int height = opts.outHeight;
						// Clears earlier backgrounds before adding this image at index 0; the
						// returned list and the current templates are then applied together.
						CombineBgBean.getInstance().removeAllBgBeans();
						CopyOnWriteArrayList<CombineBgBean> cuttedCombineBgBeans = CombineBgBean
								.getInstance().addBgBean(
										activity,
										fontBackground._imgpath,
										0, width, height);
						CopyOnWriteArrayList<CombineSpecialBean> cuttedCombineSpecialBeans = CombineSpecialBean
								.getInstance().getcombineSpecialBeans();
						applyCombineResult(cuttedCombineBgBeans,
								cuttedCombineSpecialBeans);
					} else {
						// Outside collage mode, opens the font input screen with the downloaded
						// image path.
						ActInputFont.show(activity, false,
								fontBackground._imgpath, true);
					}
				}

			} else { // 开始下载
				DeviceInfo deviceInfo = DeviceInfo.getInstance();
				// Downloads need external storage; without it a toast asks the user to check the
				// SD card and nothing starts.
				if (deviceInfo.isExternalStorageMounted()) {
					if (wallpaperBean != null) {
						beginDownload(ResourceType.WallPaper);
					} else if (unlockerBean != null) {
						beginDownload(ResourceType.unlocker);
					} else if (materialBean != null) {
						beginDownload(ResourceType.PicMaterial);
					} else if (fontBackground != null) {
						beginDownload(ResourceType.Pic);
					}
				} else {
					ToastUtil.show(activity,"请检查是否插入sd卡");
				}
			}
		} else if (v == closeButton) { // 关闭按钮
			dismiss();
		} else if (v == actionButton) { // 操作按钮
			// The action button acts as cancel or close depending on the task state; see
			// handleDownloadClick.
			if (wallpaperBean != null) {
				handleDownloadClick(ResourceType.WallPaper);
			} else if (unlockerBean != null) {
				handleDownloadClick(ResourceType.unlocker);
			} else if (materialBean != null) {
				handleDownloadClick(ResourceType.PicMaterial);
			} else if (fontBackground != null) {
				handleDownloadClick(ResourceType.Pic);
			}
		}
	}

	@Override
	public void onDownloadCancel(DownloadInfo downloadInfo) {
		// Closes on any cancel the manager reports, without the isCurrentTask check that the
		// callbacks below use.
		dismiss();
	}

	@Override
	public void onDownloadComplete(DownloadInfo downloadInfo) {
		// View changes are posted through the activity to the UI thread, whatever thread the
		// manager calls back on.
		if (isCurrentTask(downloadInfo)) {
			activity.runOnUiThread(new DownloadCompleteRunnable(this));
		}
	}

	@Override
	public void onDownloadFail(DownloadInfo downloadInfo) {
		if (isCurrentTask(downloadInfo)) {
			activity.runOnUiThread(new DownloadFailRunnable(this));
		}
	}

	@Override
	public void onDownloadPause(DownloadInfo downloadInfo) {
		// Like cancel, any reported pause closes the dialog without checking which task paused.
		dismiss();
	}

	@Override
	public void onDownloading(DownloadInfo downloadInfo) {
		if (isCurrentTask(downloadInfo)) {
			// Each progress callback posts its own runnable carrying the DownloadInfo it was
			// given.
			activity.runOnUiThread(new DownloadProgressRunnable(this, downloadInfo));
		}
	}

	/**
	 * 点击后退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBackKey = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 与操作按钮的处理相同
			if (wallpaperBean != null) {
				handleDownloadClick(ResourceType.WallPaper);
			} else if (unlockerBean != null) {
				handleDownloadClick(ResourceType.unlocker);
			} else if (materialBean != null) {
				handleDownloadClick(ResourceType.PicMaterial);
			} else if (fontBackground != null) {
				handleDownloadClick(ResourceType.Pic);
			}
			// Back is always consumed, so the dialog's default back handling never runs. Whether
			// the dialog closes depends on the task state, and a waiting task keeps it open.
			isBackKey = true;
		} else {
			isBackKey = super.onKeyDown(keyCode, event);
		}
		return isBackKey;
	}

	@Override
	public void onStartDownload(DownloadInfo downloadInfo) {
		if (isCurrentTask(downloadInfo)) {
			// On start, shows the progress layout with a busy label before any bytes arrive.
			activity.runOnUiThread(new DownloadingStateRunnable(this));
		}
	}

}
