/*
 * Shows one picture material fetched by id and lets the user download it for editing, set it as
 * wallpaper, share it or view it full screen. onCreate reads the id from the intent and runs a
 * MaterialDetailTask, whose callbacks switch between the loading, main and no-network views; on
 * success the item is stored in _bean and initView builds the screen from it. Download progress
 * arrives from DownloadManager2 through the DownloadListener callbacks, which drop events for
 * other items or types and repaint DiyBtn through post. downloadType records which button started
 * a download, so completion opens the edit flow only for DIY downloads. The listener is added in
 * onResume and removed in finish or onDestroy.
 */
package co.jaldera.showshow.ui.material;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.PicMaterialUseRequest;
import co.jaldera.showshow.category2.WallpaperStatusRequest;
import co.jaldera.showshow.diy.StatuDialog;
import co.jaldera.showshow.diy.pic.ActDiyPicCrop;
import co.jaldera.showshow.dialog.download.DownloadDialog;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.ActFullScreen;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.ZanCommentListener;
import co.jaldera.showshow.model.PicMaterialItem;
import co.jaldera.showshow.social.MaterialDetailListener;
import co.jaldera.showshow.social.MaterialDetailTask;
import co.jaldera.showshow.social.ShareContentListener;
import co.jaldera.showshow.social.ShareContentTask;
import co.jaldera.showshow.ui.ActDownloadRelation;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.DownloadButton;
import co.jaldera.showshow.view.DownloadButtonState;
import co.jaldera.showshow.wallpaper.WallpaperSetter;
import co.jaldera.showshow.wxapi.WXEntryActivity;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActPicMaterialDetail extends BaseActivity implements View.OnClickListener,
		DownloadListener, MaterialDetailListener, ShareContentListener,
		ZanCommentListener,ActPicMaterialDetailDelegate {

	/**
	 * Intent extra key written by show and read in onCreate, where a missing value becomes -1.
	 */
	private static final String EXTRA_ID = "picMaterialId";
	/**
	 * downloadType value for downloads started from DiyBtn; the wallpaper button stores 1 instead.
	 */
	private final static int DiyDownload = 0;
	private int id;

	DownloadButton DiyBtn;
	/**
	 * Null until onSuccessFetchMaterialDetail runs, so handlers that read it rely on the detail
	 * fetch having succeeded.
	 */
	PicMaterialItem _bean;
	private DownloadManager2 _downProxy;
	private View noNetBtn;
	private ImageView _showImg;

	private TextView setpaperCount;
	private Button shareBtn;
	private View _backBtn;
	private View setPapaerBtn;
	int downloadType = DiyDownload;
	/**
	 * Set for three minutes after a share starts, so repeated taps reuse the saved local image
	 * instead of running another ShareContentTask.
	 */
	boolean sharelimit = false;
	private View useLoginCount;
	/**
	 * Result of saveShowImg, written on worker threads and read by click handlers and share
	 * callbacks.
	 */
	String localpath = null;
	/**
	 * Working copy of the item's set count, seeded in initView and raised by addSetpaperCount.
	 */
	private int useStaticpaperCount = 0;
	/**
	 * Static, so once any instance has paused it stays true for later instances too; onResume
	 * reloads the image while it is set.
	 */
	private static boolean PAUSE_FLAG = false;
	int percent = 0;
	private int screenWidth = 0;

	private final void releaseMemory() {
		if (_showImg != null) {
			recycleBmp();
			_showImg.setImageBitmap(null);
			_showImg = null;
		}
		DiyBtn = null;
	}

	/**
	 * Only the background drawable is examined; the image given through setImageBitmap is cleared
	 * separately in releaseMemory.
	 */
	private final void recycleBmp() {
		Drawable bmg = _showImg.getBackground();
		if (bmg != null && bmg instanceof BitmapDrawable) {
			Bitmap bmp = ((BitmapDrawable) bmg).getBitmap();
			if (bmp != null && bmp.isRecycled()) {
				bmp.recycle();
			}
		}
	}

	/**
	 * Must run after _bean is assigned, which onSuccessFetchMaterialDetail does just before
	 * calling it.
	 */
	@SuppressLint("WrongViewCast")
	final void initView() {
		useLoginCount = findViewById(R.id.pic_material_detail_useCount);
		useLoginCount.setOnClickListener(this);
		setPapaerBtn = findViewById(R.id.pic_material_detail_setPaperBtn);
		setPapaerBtn.setOnClickListener(this);

		setpaperCount = (TextView) findViewById(R.id.pic_material_detail_setCount);
		TextView useCount = (TextView) findViewById(R.id.pic_material_detail_useCount_text);
		useCount.setText(_bean.useCount + "");
		String str = _bean.dc + "";
		useStaticpaperCount = _bean.dc;
		// Counts of four or more digits are capped in the label: dc 999 shows "999", dc 1000 shows
		// "999+".
		if (str.length() >= 4) {
			setpaperCount.setText("999+");
		} else {
			setpaperCount.setText(_bean.dc + "");
		}

		shareBtn = (Button) findViewById(R.id.pic_material_detail_shareBtn);
		shareBtn.setOnClickListener(this);

		TextView shareCount = (TextView) findViewById(R.id.pic_material_detail_sharecount);
		String shareCountStr = _bean.sc + "";
		// Only five or more digits blank the label, so 1000 is still shown but 12345 shows empty
		// text; the frame holding it is hidden just below.
		if (shareCountStr.length() > 4) {
			shareCount.setText("");
		} else {
			shareCount.setText("" + shareCountStr);
		}
		findViewById(R.id.pic_material_detail_share_frame).setVisibility(
				View.GONE);

		// Screens up to 320 pixels wide decode a cached image at 160x240 and wider ones at
		// 320x480; an uncached image is loaded asynchronously instead.
		if (screenWidth < 321) {
			if (mImageLoader.isCached(_bean.title)) {
				_showImg.setImageBitmap(mImageLoader.loadImageSync(_bean.title,
						new ImageSize(160, 240)));
			} else {
				mImageLoader.displayImage(_bean.title, _showImg);
			}
		} else {
			if (mImageLoader.isCached(_bean.title)) {
				_showImg.setImageBitmap(mImageLoader.loadImageSync(_bean.title,
						new ImageSize(320, 480)));
			} else {
				mImageLoader.displayImage(_bean.title, _showImg);
			}
		}

		// Starts in the not-downloaded look (begin icon, full progress, fore mode 0);
		// initDownloadStatu then repaints it from any existing task.
		DiyBtn = (DownloadButton) findViewById(R.id.pic_material_detail_diy_btn);
		DiyBtn.setText("");
		DiyBtn.setOnClickListener(this);
		DiyBtn.setStateImg(R.drawable.download_begin);
		DiyBtn.setProgress(100);
		DiyBtn.setProgressFore(0);
		initDownloadStatu(_bean);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_material_detail_pic);
		// screenWidth must be known before initComplonents, which sizes the image from it.
		screenWidth = getScreenWidth();
		_downProxy = MyApplication.instance.getDownloadManager();
		id = getIntent().getIntExtra(EXTRA_ID, -1);

		initComplonents();

		executeFetchDetail();
	}

	/** 获得屏幕的宽度 */
	private int getScreenWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}

	private void initComplonents() {
		_backBtn = findViewById(R.id.pic_material_detail_head)
				.findViewById(R.id.head_back);
		_backBtn.setVisibility(View.VISIBLE);
		_backBtn.setOnClickListener(this);
		((TextView) findViewById(R.id.pic_material_detail_head)
				.findViewById(R.id.head_title)).setText("");
		// Image height is 57/64 of the width: a 640 pixel screen gives 640 * 57 / 64 = 570.
		FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(screenWidth,
				screenWidth * 57 / 64);
		mLayoutParams.gravity = Gravity.CENTER;
		_showImg = (ImageView) findViewById(R.id.pic_material_detail_img);
		_showImg.setLayoutParams(mLayoutParams);
		_showImg.setOnClickListener(this);
		noNetBtn = getNoNetView();
		noNetBtn.setOnClickListener(this);

	}

	final View getLoadingView() {
		return findViewById(R.id.pic_material_detail_loading);
	}

	final View getMainView() {
		return findViewById(R.id.pic_material_detail_main);
	}

	final View getNoNetView() {
		return findViewById(R.id.pic_material_detail_nonet);
	}

	private void executeFetchDetail() {
		execute(MaterialDetailTask.create(id).setListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v == DiyBtn) {
			// isLogin opens the login screen when needed; the download also needs mounted external
			// storage, otherwise a toast is shown.
			if (isLogin()) {
				DeviceInfo.getInstance();
				if (DeviceInfo.isExternalStorageMounted()) {
					downloadType = DiyDownload;
					StartDownload(ResourceType.PicMaterial);
				} else {
					showToast("");
				}
			}
		} else if (v == shareBtn) {
			// 分享
			if (!sharelimit) {
				// Saving the image and starting ShareContentTask happen in that order on one
				// worker thread, so localpath is normally set before the share callbacks read it.
				new Thread(new Runnable() {
					@Override
					public void run() {
						localpath = saveShowImg();
						if (_bean != null) {
							try {
								execute(new ShareContentTask(_bean).setListener(ActPicMaterialDetail.this));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}).start();
				sharelimit = true;
				// Clears sharelimit after 3 * 60 * 1000 = 180000 ms, ending the reuse window.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(3 * 60 * 1000);
							sharelimit = false;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			} else {
				// Inside the window the share goes straight to goShare, saving the image on a
				// worker thread first if no path is stored yet.
				final String title = _bean.title;
				if (localpath == null) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							localpath = saveShowImg();
							goShare(ActPicMaterialDetail.this, null, null,
									localpath, title);
						}
					}).start();
				} else {
					goShare(ActPicMaterialDetail.this, null, null, localpath,
							title);
				}
			}
		} else if (v == _backBtn) {
			goBack();
		} else if (v == noNetBtn) {
			execute(MaterialDetailTask.create(id).setListener(this));
		} else if (v == setPapaerBtn) {
			// Marks the download as wallpaper-initiated so onDownloadComplete does not open the
			// crop flow.
			downloadType = 1;
			if (_downProxy.isDownloaded(_bean.id, ResourceType.PicMaterial)) {
				getLoadingView().setVisibility(View.VISIBLE);
				// Applies the wallpaper off the UI thread; onStopSetPaper hides the loading view
				// afterwards, while the count update below runs at once without waiting.
				new Thread(new Runnable() {
					@Override
					public void run() {
						WallpaperSetter.setWallpaper(ActPicMaterialDetail.this,_bean);
						onStopSetPaper();
					};
				}).start();

				setPaperNeedUpdateUI();
			} else {
				// Not yet downloaded: the dialog receives the download manager, the item and this
				// activity as its delegate.
				new DownloadDialog(this,_downProxy, _bean,this).show();
			}
		} else if (v == useLoginCount) {
			// The relation list opens only when the item has been used at least once.
			if (_bean.useCount>0) {
				ActDownloadRelation.show(this, _bean.id, _bean.useCount, ActDownloadRelation.TYPE_PICMATERIAL);
			}
		}else if(v == _showImg){
			if (_bean!=null) {
				if (_bean.title!=null) {
					List<String> items = new ArrayList<String>();
					items.add(_bean.title);
					// The full-screen screen gets its single-image list through setPendingItems,
					// with the item's title as the image key.
					ActFullScreen.start(this,false);
					MyApplication.instance.setPendingItems(items);
				}
			}
		}
	}
	
	/**
	 * Only imgUrl and linkUrl receive values from callers here: the local image path and the item
	 * title. The item id is stored in MyApplication.initCount before sharing.
	 */
	final void goShare(Activity activity, final String title,
			final String content, final String imgUrl, final String linkUrl) {
		MyApplication.initCount = _bean.id;
		WXEntryActivity.share(activity, title, content, imgUrl,
				linkUrl, 6, "");
	}
	
	private void goBack() {
		finish();
		overridePendingTransition(R.anim.form_left_out, R.anim.to_right_in);
	}

	/**
	 * Records agreement in AppSettings, then checkStatu asks the server before opening the crop
	 * screen.
	 */
	final void setStaticpaper() {
		AppSettings.getInstance().setAgreeDiy();
		checkStatu();
	}

	private void OpenShare() {

		String content = _bean.title;
		// localpath is null here unless an earlier share saved the image.
		WXEntryActivity.share(this, null, null, null,
				localpath, content, 6, "");

	}

	/**
	 * Returns true only for a logged-in user; a logged-out user is sent to the login screen and
	 * false is returned, and a null user gives false with no screen change.
	 */
	private boolean isLogin() {
		boolean is = false;
		final LDUserInfo currentUser = LDUserInfo.getCurrentUser();
		if (currentUser != null) {
			if (currentUser.isLoggedIn()) {
				is = true;
			} else {
				startActivity(new Intent(this, ActLoginPlatformSelection.class));
				overridePendingTransition(R.anim.more_in, R.anim.more_out);
			}
		}
		return is;
	}

	/**
	 * A completed download with its file present skips to setStaticpaper; otherwise the task is
	 * added and DiyBtn is repainted from the task's current state. Progress fore mode 1 goes with
	 * the pause icon and 2 with the continue icon, matching the listener callbacks.
	 */
	private void StartDownload(ResourceType type) {
		if (isDownloaded(_bean)) {
			setStaticpaper();
		} else {
			_downProxy.addTask(PicMaterialItem.toResource(_bean));
			final DownloadInfo task = _downProxy.getTask(_bean.id, type);
			if (task.state == DownloadState.Downloading) {
				// 暂停
				DiyBtn.setText("");
				DiyBtn.setProgreesVisibility(true);
				DiyBtn.setStateImg(R.drawable.download_pause);
				DiyBtn.setStateVisibility(true);
				_downProxy.cancelTask(_bean.id, type);
				DiyBtn.setProgressFore(1);
				DiyBtn.setEnabled(true);
			} else if (task.state == DownloadState.Pause) {
				DiyBtn.setText("");
				DiyBtn.setProgreesVisibility(true);
				DiyBtn.setStateImg(R.drawable.download_continue);
				DiyBtn.setStateVisibility(true);
				_downProxy.removeTask(_bean.id, type);
				DiyBtn.setProgressFore(2);
				DiyBtn.setEnabled(true);
			} else if (task.state == DownloadState.Waiting) {
				DiyBtn.setProgreesVisibility(false);
				DiyBtn.setText("");
				DiyBtn.setStateVisibility(false);
				DiyBtn.setEnabled(false);
			} else if (task.state == DownloadState.Error) {
				_downProxy.addTask(task);
				DiyBtn.setText("");
				DiyBtn.setStateVisibility(false);
				DiyBtn.setProgreesVisibility(false);
				DiyBtn.setEnabled(false);
				_downProxy.removeTask(_bean.id, type);
			}
		}
	}

	@Override
	public void onDownloadFail(DownloadInfo task) {
		if (_bean != null && task.id == _bean.id
				&& ResourceType.fromTask(task) == ResourceType.PicMaterial) {
			post(new Runnable() {
				@Override
				public void run() {
					DensityUtil.log("");
					DiyBtn.setText("");
					DiyBtn.setProgress(0);
					DiyBtn.setStateVisibility(false);
					DiyBtn.setEnabled(true);
				}
			});
		}
	}

	@Override
	public void onDownloadCancel(DownloadInfo task) {
	}

	@Override
	public void onDownloading(final DownloadInfo task) {
		// Null task or bean is checked as well, since this callback can fire before the detail has
		// loaded.
		if (task == null || _bean == null || task.id != _bean.id
				|| ResourceType.fromTask(task) != ResourceType.PicMaterial) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				// No bytes yet: the button is disabled with progress and state hidden, the same
				// look as a just-started download.
				if (task.sizeLoaded == 0) {
					DiyBtn.setText("");
					DiyBtn.setStateVisibility(false);
					DiyBtn.setProgreesVisibility(false);
					DiyBtn.setEnabled(false);
					return;
				}
				DiyBtn.setText("");
				DiyBtn.setStateImg(R.drawable.download_pause);
				DiyBtn.setStateVisibility(true);
				DiyBtn.setProgreesVisibility(true);
				DiyBtn.setProgressFore(1);
				DiyBtn.setEnabled(true);
				// The size check avoids dividing by zero; sizeLoaded 2500 of size 10000 gives 25.
				if (task.size != 0) {
					percent = (int) (task.sizeLoaded * 100 / task.size);
					DiyBtn.setProgress(percent);
				}
			}
		});
	}

	@Override
	public void onDownloadComplete(DownloadInfo task) {
		if (_bean != null && task.id == _bean.id
				&& ResourceType.fromTask(task) == ResourceType.PicMaterial) {
			post(new Runnable() {
				@Override
				public void run() {
					DiyBtn.setProgreesVisibility(true);
					DiyBtn.setProgress(100);
					DiyBtn.setText("");
					DiyBtn.setStateImg(R.drawable.download_complete);
					DiyBtn.setStateVisibility(true);
					DiyBtn.setProgressFore(0);
					DiyBtn.setEnabled(true);
					// Only downloads started from DiyBtn go on to the server check and crop
					// screen; wallpaper downloads stop here.
					if (downloadType == DiyDownload) {
						setStaticpaper();
					}
				}
			});
		}
	}

	@Override
	public void onStartDownload(DownloadInfo task) {
		if (_bean != null && task.id == _bean.id
				&& ResourceType.fromTask(task) == ResourceType.PicMaterial) {
			post(new Runnable() {
				@Override
				public void run() {
					DiyBtn.setText("");
					DiyBtn.setProgreesVisibility(false);
					DiyBtn.setStateVisibility(false);
					DiyBtn.setEnabled(false);
				}
			});
		}
	}

	@Override
	public void onDownloadPause(final DownloadInfo task) {
		if (_bean != null && task.id == _bean.id
				&& ResourceType.fromTask(task) == ResourceType.PicMaterial) {
			post(new Runnable() {
				@Override
				public void run() {
					DiyBtn.setText("");
					if (task.size != 0) {
						percent = (int) (task.sizeLoaded * 100 / task.size);
						DiyBtn.setProgress(percent);
					}
					DiyBtn.setStateImg(R.drawable.download_continue);
					DiyBtn.setStateVisibility(true);
					DiyBtn.setProgressFore(2);
					DiyBtn.setEnabled(true);
				}
			});
		}
	}

	/**
	 * Crossing into four digits switches the label: 999 becomes 1000 and shows "999+".
	 */
	private void addSetpaperCount() {
		useStaticpaperCount++;
		String str = useStaticpaperCount + "";
		if (str.length() >= 4) {
			setpaperCount.setText("999+");
		} else {
			setpaperCount.setText(str + "");
		}

	}

	/**
	 * Nulling _downProxy makes the second call, from finish and then onDestroy, do nothing, and
	 * makes isDownloaded return false afterwards.
	 */
	private void releaseAllListener() {
		if (_downProxy != null) {
			_downProxy.removeListener(this);
			_downProxy = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
		releaseAllListener();
	}

	/**
	 * 判断该mp3Item是否已下载成功。
	 */
	boolean isDownloaded(PicMaterialItem mp3Item) {
		// Counts as downloaded only when the task is Complete and its file still exists; a
		// Complete task whose file is gone is deleted, passing true, and false is returned so it
		// can be fetched again.
		if (mp3Item == null || _downProxy == null) {
			return false;
		}
		final DownloadInfo task = _downProxy.getTask(mp3Item.id,
				ResourceType.PicMaterial);
		if (task != null && task.state == DownloadState.Complete) {
			File file = new File(task.savePath);
			if (file.exists())
				return true;
			else {
				_downProxy.deleteTask(mp3Item.id, ResourceType.PicMaterial, true);
				return false;
			}
		}
		return false;
	}

	/**
	 * With no task, or a Waiting or Error task, the look set in initView stays; Downloading and
	 * Pause compute a percent with a zero-size guard, e.g. 300 of 1200 gives 25.
	 */
	private void initDownloadStatu(PicMaterialItem picmaterialItem) {
		// 初始化下载状态
		final DownloadInfo task = _downProxy.getTask(picmaterialItem.id,
				ResourceType.PicMaterial);
		if (task != null) {
			if (task.state == DownloadState.Complete) {
				DiyBtn.setProgreesVisibility(true);
				DiyBtn.setProgress(100);
				DiyBtn.setText("");
				DiyBtn.setStateImg(R.drawable.download_complete);
				DiyBtn.setStateVisibility(true);
				DiyBtn.setProgressFore(0);
			} else if (task.state == DownloadState.Downloading) {
				DiyBtn.setState(DownloadButtonState.Downloading);
				DiyBtn.setText("");
				int percent = (task.size != 0 ? (int) (task.sizeLoaded * 100 / task.size) : 0);
				DiyBtn.setProgress(percent);
				DiyBtn.setProgressFore(1);
			} else if (task.state == DownloadState.Pause) {
				DiyBtn.setState(DownloadButtonState.Pause);
				DiyBtn.setText("");
				int percent = (task.size != 0 ? (int) (task.sizeLoaded * 100 / task.size) : 0);
				DiyBtn.setProgress(percent);
				DiyBtn.setProgressFore(2);
			}
		}
	}

	/**
	 * Starts this screen for the given material id; with finishSelf the caller is finished before
	 * the transition animation is set.
	 */
	public static void show(Activity activity, int picMaterialId,
			boolean finishSelf) {
		Intent intent = new Intent();
		intent.setClass(activity, ActPicMaterialDetail.class);
		intent.putExtra(EXTRA_ID, picMaterialId);
		activity.startActivity(intent);
		if (finishSelf) {
			activity.finish();
		}
		activity.overridePendingTransition(R.anim.more_in, R.anim.more_out);
	}

	@Override
	public void onSuccessFetchMaterialDetail(final PicMaterialItem detailBean) {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				getMainView().setVisibility(View.VISIBLE);
				getNoNetView().setVisibility(View.GONE);
				// _bean is assigned on the UI thread before initView so every view setup sees the
				// loaded item.
				_bean = detailBean;
				initView();
			}
		});
	}

	@Override
	public void onFailFetchMaterialDetail() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				getMainView().setVisibility(View.GONE);
				getNoNetView().setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onNoNet() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				getMainView().setVisibility(View.GONE);
				getNoNetView().setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onNoLogin() {
	}

	@Override
	public void onStartFetchMaterialDetail() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.VISIBLE);
				getMainView().setVisibility(View.GONE);
				getNoNetView().setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onSuccessFetchMaterialShareContent(String shareUrl) {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				String content = _bean.title;
				if (localpath != null) {
					goShare(ActPicMaterialDetail.this, null, null, localpath,content);
				}
			}
		});
	}

	@Override
	public void onFailFetchMaterialShareContent() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				String content = _bean.title;
				if (localpath != null) {
					goShare(ActPicMaterialDetail.this, null, null, localpath,content);
				}
			}
		});
	}

	@Override
	public void onStartFetchMaterialShareContent() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseMemory();
		releaseAllListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		findViewById(R.id.pic_material_detail_loading).setVisibility(View.GONE);
		if (_downProxy != null) {
			_downProxy.addListener(this);
		}

		// After any pause, the image is reloaded with the same width-based choice as initView.
		if (PAUSE_FLAG && _bean != null && _bean.title != null) {
			if (screenWidth < 321) {
				if (mImageLoader.isCached(_bean.title)) {
					_showImg.setImageBitmap(mImageLoader.loadImageSync(_bean.title,
							new ImageSize(160, 240)));
				} else {
					mImageLoader.displayImage(_bean.title, _showImg);
				}
			} else {
				if (mImageLoader.isCached(_bean.title)) {
					_showImg.setImageBitmap(mImageLoader.loadImageSync(_bean.title,
							new ImageSize(320, 480)));
				} else {
					mImageLoader.displayImage(_bean.title, _showImg);
				}
			}
		}

	}

	@Override
	public void onCompleteZanComment(int zanCount) {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onStartZanComment() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onFailZanComment(String msg) {
	}

	/**
	 * Saves a reduced copy under the material id, e.g. id 42 becomes "42.jpg", and returns null if
	 * an exception is thrown; it is called from worker threads.
	 */
	final String saveShowImg() {
		String localpath1 = null;
		try {
			String fileName = id+".jpg";
			localpath1 = savePrePicture(_bean.title, fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localpath1;
	}

	/**
	 * Raises the shown count, opens sharing and reports the use to the server with a callback that
	 * ignores the reply; the report is skipped without a current user.
	 */
	final void setPaperNeedUpdateUI() {
		addSetpaperCount();
		OpenShare();
		LDUserInfo user = LDUserInfo.getCurrentUser();
		if (user != null) {
			PicMaterialUseRequest.create(user.getUuid(), _bean.id).build(HttpCallback.NULL);
		}
	}

	/**
	 * Creates the directory when missing and writes the bitmap as JPEG at quality 80, overwriting
	 * any file of the same name.
	 */
	void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File("/mnt/sdcard/ldshowshow/wallpaper/pic/");
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File myCaptureFile = new File("/mnt/sdcard/ldshowshow/wallpaper/pic/"
				+ fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}

	/**
	 * Decodes the image loader's cached file for this key at one quarter size (inSampleSize 4, so
	 * 1080x1920 becomes 270x480) in ARGB_4444 and writes that copy through saveFile. The value
	 * returned is the cache path, not the copy's path, and it is returned even when decoding
	 * yields null and nothing is written.
	 */
	String savePrePicture(String filepath, String fileName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 100;
		options.outHeight = 178;
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 4;
		final String filepath1 = mImageLoader.getCachePath(filepath);
		try {
			Bitmap bm = BitmapFactory.decodeFile(filepath1, options);
			if (bm != null) {
				saveFile(bm, fileName);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return filepath1;

	}

	/**
	 * Wraps the view change in post because it is called from worker threads.
	 */
	public void onStopSetPaper() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onSetStaticPaperBack() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.VISIBLE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						WallpaperSetter.setWallpaper(ActPicMaterialDetail.this,_bean);
						onStopSetPaper();
					};
				}).start();
				setPaperNeedUpdateUI();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PAUSE_FLAG = true;
	}

	/**
	 * Shows the loading view, then asks the server for a status before opening the crop screen
	 * with the item's local path. Status 1, a code other than 1, unparsable JSON and a failed
	 * request all open the crop screen; any other status shows StatuDialog when its value can be
	 * read. Without a current user only the loading view is hidden; without a network a toast is
	 * shown.
	 */
	private void checkStatu() {
		getLoadingView().setVisibility(View.VISIBLE);
		final LDUserInfo info = LDUserInfo.getCurrentUser();
		if (info != null) {

			if (DeviceInfo.getInstance().isNetworkConnected()) {
				WallpaperStatusRequest.create(info.getUuid(), info.getSsid())
						.build(new HttpCallback() {
							@Override
							public void onCallback(final String response) {
								// The response is handled inside post so the views and the crop
								// screen are touched on the UI thread.
								post(new Runnable() {
									@Override
									public void run() {
										if (!TextUtils.isEmpty(response)) {
											try {
												JSONObject object = new JSONObject(
														response);
												if (object.getInt("code") == 1) {
													int status = object
															.getInt("status");
													if (status == 1) {
														getLoadingView()
																.setVisibility(View.GONE);
														ActDiyPicCrop
																.show(ActPicMaterialDetail.this,
																		_bean.localPath,
																		-1,
																		_bean.id);
													} else {
														try {
															int josnStatus = object
																	.getInt("");
															new StatuDialog(
																	ActPicMaterialDetail.this,
																	josnStatus)
																	.show();
															getLoadingView()
																	.setVisibility(
																			View.GONE);
														} catch (JSONException e) {
															ActDiyPicCrop
																	.show(ActPicMaterialDetail.this,
																			_bean.localPath,
																			-1,
																			_bean.id);
															getLoadingView()
																	.setVisibility(
																			View.GONE);
															e.printStackTrace();
														}
													}
												} else {
													ActDiyPicCrop.show(
															ActPicMaterialDetail.this,
															_bean.localPath, -1,
															_bean.id);
													getLoadingView()
															.setVisibility(
																	View.GONE);
												}
											} catch (JSONException e) {
												ActDiyPicCrop
														.show(ActPicMaterialDetail.this,
																_bean.localPath, -1,
																_bean.id);
												getLoadingView().setVisibility(
														View.GONE);
												e.printStackTrace();
											}
										}

									}
								});

							}

							@Override
							public void onFail() {
								ActDiyPicCrop.show(ActPicMaterialDetail.this,
										_bean.localPath, -1, _bean.id);
								getLoadingView().setVisibility(View.GONE);
							}
						});

			} else {
				getLoadingView().setVisibility(View.GONE);
				showToast(R.string.no_connection);
			}
		} else {
			getLoadingView().setVisibility(View.GONE);
		}
	}
}
