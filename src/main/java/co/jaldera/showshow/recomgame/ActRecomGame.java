/*
 * Shows recommended games one per page in a ViewPager, with a radio indicator and a single
 * download button for the game on the current page. The loader reports through the
 * RecomGameDelegate methods, and each one posts a runnable that switches between the loading,
 * empty, error and list views. GamesLoadedRunnable stores the list in the package-visible games
 * field, which getCurrentGame and the download code read. Download events from the shared
 * DownloadManager2 are filtered by isCurrentTask and posted as runnables that restyle the button,
 * while page changes and onResume recompute the button from the task state. The download listener
 * is added in onCreate and removed in both finish and onDestroy.
 */
package co.jaldera.showshow.recomgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.a.c.util.ToastUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.category2.AppDetailTask;
import co.jaldera.showshow.recomgame.data.RecomGameInfo;
import co.jaldera.showshow.recomgame.loader.RecomGameDelegate;
import co.jaldera.showshow.recomgame.loader.RecomGameLoader;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper;
import co.jaldera.showshow.view.DownloadButton;
import co.jaldera.showshow.view.DownloadButtonState;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

import java.util.Iterator;
import java.util.List;

public class ActRecomGame extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, DownloadListener, PagerNavigator, RecomGameDelegate {

	/**
	 * Starts this screen and finishes the caller, so back from here does not return to it; the
	 * transition override follows startActivity and finish so it applies to this switch.
	 */
	public static void launch(Activity activity) {
		final Intent intent = new Intent();
		intent.setClass(activity, ActRecomGame.class);
		activity.startActivity(intent);
		activity.finish();
		activity.overridePendingTransition(R.anim.show_in_from_left, R.anim.show_out_to_right);
	}

	View recommendView;
	View loadingView;
	View emptyView;// 当前没有新游戏推荐
	TextView errorText;// 网络异常
	ViewPager viewPager;
	RadioGroup indicatorGroup;
	/**
	 * Raw list of RecomGameInfo, null until GamesLoadedRunnable stores the loaded list; its
	 * positions match the pager pages and the indicator buttons.
	 */
	List games;

	private DownloadManager2 downloadManager;
	DownloadButton downloadButton;
	private View backButton;

	/**
	 * Read from the "_back" extra in onCreate; when true, the back key also opens the wallpaper
	 * screen.
	 */
	private boolean backToWallpaper = false;// 标记是否是壁纸跳转过来的

	/**
	 * True only when the event's id equals the current page's gameId and the task is an APK, so
	 * events for other games or resource types leave the button alone; null info or no current
	 * game gives false.
	 */
	private boolean isCurrentTask(DownloadInfo info) {// 判断是否是当前下载任务
		RecomGameInfo downloadingItem = getCurrentGame();
		return null != info && null != downloadingItem && info.id == downloadingItem.gameId
				&& ResourceType.fromTask(info) == ResourceType.Apk;
	}

	/**
	 * Resets the button to the default try-it look first, so with no task, or with a task in a
	 * state not handled below such as Waiting or Error, the default stays.
	 */
	final void updateDownloadButton() {// 根据情况更新下载按钮
		downloadButton.setStateVisibility(false);
		downloadButton.setText("我要试玩");
		downloadButton.setProgress(100);
		downloadButton.setProgressFore(0);
		RecomGameInfo gameInfo = getCurrentGame();
		if (gameInfo != null) {
			// 已经安装则显示为打开
			if (isCurrentAppInstalled()) {
				downloadButton.setText("打开");
				downloadButton.setProgreesVisibility(true);
				downloadButton.setProgress(100);
				downloadButton.setStateImg(R.drawable.sp_bt_rec);
				downloadButton.setStateVisibility(true);
				downloadButton.setProgressFore(0);
				return;
			} else {
				// Looked up by game id and APK type; null means no download exists for this game,
				// and the default look stays.
				DownloadInfo info = downloadManager.getTask(gameInfo.gameId, ResourceType.Apk);

				if (info != null) {

					if (info.state == DownloadState.Complete) {
						if (isCurrentAppInstalled()) {
							downloadButton.setText("打开");
						} else {
							downloadButton.setText("安装");
						}
						downloadButton.setProgreesVisibility(true);
						downloadButton.setProgress(100);
						downloadButton.setStateImg(R.drawable.sp_bt_rec);
						downloadButton.setStateVisibility(true);
						downloadButton.setProgressFore(0);

					} else if (info.state == DownloadState.Downloading) {

						downloadButton.setState(DownloadButtonState.Downloading);

						downloadButton.setText("暂停");
						// Integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25; a size of 0
						// leaves 0 instead of dividing by zero.
						int percent = 0;
						if (info.size != 0) {
							percent = (int) (info.sizeLoaded * 100 / info.size);
						}
						downloadButton.setProgress(percent);
						// In this class fore value 1 goes with the downloading look, 2 with the
						// paused look and 0 with the default and finished looks.
						downloadButton.setProgressFore(1);
					} else if (info.state == DownloadState.Pause) {
						downloadButton.setState(DownloadButtonState.Pause);

						downloadButton.setText("继续");
						int percent = 0;
						if (info.size != 0) {
							percent = (int) (info.sizeLoaded * 100 / info.size);
						}
						downloadButton.setProgress(percent);
						downloadButton.setProgressFore(2);

					}
				}
			}
		}
	}

	private boolean isCurrentAppInstalled() {
		return getCurrentGame() != null ? PackageUtils.isAppInstalled(getCurrentGame().packageName) : false;
	}

	/**
	 * Null until both the pager and the game list exist, and while the list is empty. The pager
	 * index must be a valid index into games.
	 */
	private RecomGameInfo getCurrentGame() {
		RecomGameInfo gameInfo = null;
		if ((viewPager != null) && (games != null) && !games.isEmpty()) {
			final int currentIndex = viewPager.getCurrentItem();
			gameInfo = (RecomGameInfo) games.get(currentIndex);
		}
		return gameInfo;
	}

	@Override
	public final void showNext() {
		// ViewPager clamps setCurrentItem to its last page, so the bound check may let
		// currentIndex + 1 equal games.size().
		final int currentIndex = viewPager.getCurrentItem();
		if (currentIndex < games.size()) {
			viewPager.setCurrentItem(currentIndex + 1);
		}
	}

	@Override
	public final void onGamesLoaded(List gameList) {
		// Loader callbacks do not change views directly; each posts a runnable that does.
		post(new GamesLoadedRunnable(this, gameList));
	}

	@Override
	public final void showPrevious() {
		final int currentIndex = viewPager.getCurrentItem();
		if (currentIndex > 0) {
			viewPager.setCurrentItem(currentIndex - 1);
		}
	}

	@Override
	public final void showLoading() {
		post(new LoadingRunnable(this));
	}

	@Override
	public final void showRecommendList() {
		// Posts ErrorStateRunnable, which shows the error text and hides the list.
		post(new ErrorStateRunnable(this));
	}

	@Override
	public final void showEmptyState() {
		post(new EmptyStateRunnable(this));
	}

	@Override
	public void finish() {
		super.finish();
		// Unregisters at finish time, so download callbacks stop reaching this activity before
		// onDestroy runs.
		downloadManager.removeListener(this);
	}

	/** Also when the system destroys the screen without finish, as on a rotation. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		downloadManager.removeListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == downloadButton) {
			// Nothing happens without a current game or when checkLoggedIn returns false.
			RecomGameInfo gameInfo = getCurrentGame();
			if (gameInfo != null && LoginManager.checkLoggedIn(this)) {
				// 检查是否有SD卡
				if (!DeviceInfo.getInstance().isExternalStorageMounted()) {
					showToast("请检查是否插入sd卡");
					return;
				}
				final ResourceType rt = ResourceType.Apk;// 资源类型为apk
				// Without a network the button returns to the default try-it look and no task is
				// added.
				if (!DeviceInfo.getInstance().isNetworkConnected()) {
					ToastUtils.showToast("网络异常,请检查！");
					downloadButton.setStateVisibility(false);
					downloadButton.setText("我要试玩");
					downloadButton.setProgress(100);
					downloadButton.setProgressFore(0);
				} else if (isCurrentAppInstalled()) {
					PackageUtils.launchApp(gameInfo.packageName);
				} else {
					// 没有安装则根据需要开启任务
					downloadManager.addTask(RecomGameInfo.toDownloadTask(gameInfo));
					DownloadInfo info = downloadManager.getTask(gameInfo.gameId, rt);

					if (info.state == DownloadState.Complete) {
						// 如果已经安装则直接运行游戏
						if (isCurrentAppInstalled()) {
							PackageUtils.launchApp(gameInfo.packageName);
						} else {
							// 安装apk
							PackageUtils.installApk(gameInfo.apkPath);
						}
					} else if (info.state == DownloadState.Downloading) {
						downloadButton.setText("暂停");
						downloadButton.setProgreesVisibility(true);
						downloadButton.setStateImg(R.drawable.sp_bt_pause);
						downloadButton.setStateVisibility(true);
						downloadManager.cancelTask(gameInfo.gameId, rt);
						downloadButton.setProgressFore(1);
						downloadButton.setEnabled(true);
					} else if (info.state == DownloadState.Pause) {
						downloadButton.setText("继续");
						downloadButton.setProgreesVisibility(true);
						downloadButton.setStateImg(R.drawable.sp_bt_cont);
						downloadButton.setStateVisibility(true);
						downloadManager.removeTask(gameInfo.gameId, rt);
						downloadButton.setProgressFore(2);
						downloadButton.setEnabled(true);
					} else if (info.state == DownloadState.Waiting) {
						downloadButton.setProgreesVisibility(true);
						downloadButton.setText("正在忙碌...");
						downloadButton.setStateVisibility(false);
						downloadButton.setEnabled(false);
					} else if (info.state == DownloadState.Error) {
						downloadManager.addTask(info);
						downloadButton.setText("正在忙碌...");
						downloadButton.setStateVisibility(false);
						downloadButton.setProgreesVisibility(true);
						downloadButton.setEnabled(false);
						downloadManager.removeTask(gameInfo.gameId, rt);
						// The dialog's index is downloadUrl parsed as a decimal int;
						// Integer.parseInt throws NumberFormatException for any other text.
						RetryDialog dia = new RetryDialog(this, getCurrentGame().gameId,
								Integer.parseInt(getCurrentGame().downloadUrl), getCurrentGame().appName);
						dia.show();

					} else {
						// Any state not matched above also removes the task and opens the retry
						// dialog.
						downloadManager.removeTask(gameInfo.gameId, rt);
						RetryDialog dia = new RetryDialog(this, getCurrentGame().gameId,
								Integer.parseInt(getCurrentGame().downloadUrl), getCurrentGame().appName);
						dia.show();

					}
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_recom_game);
		// Registered before the loader starts, so no event for the current game is missed once the
		// games arrive.
		downloadManager = MyApplication.instance.getDownloadManager();
		downloadManager.addListener((DownloadListener) this);

		recommendView = findViewById(R.id.recom_game_vg);
		loadingView = findViewById(R.id.loading_vg);// 加载中
		emptyView = findViewById(R.id.recom_empty_tv);
		recommendView.setOnClickListener(this);
		errorText = (TextView) findViewById(R.id.recom_game_error_tv);
		viewPager = (ViewPager) findViewById(R.id.recom_game_vp);
		indicatorGroup = (RadioGroup) findViewById(R.id.recom_game_indicator_rg);
		downloadButton = (DownloadButton) findViewById(R.id.recom_game_download_bt);
		downloadButton.setOnClickListener(this);

		View titleView = findViewById(R.id.recom_game_title_rl);
		TextView title = (TextView) titleView.findViewById(R.id.title);
		title.setText("豆油喜爱的游戏");
		backButton = titleView.findViewById(R.id.button_left_title_img);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		// The loader reports back through showLoading, showEmptyState, showRecommendList and
		// onGamesLoaded.
		execute(new RecomGameLoader().setListener(this));

		// A missing extra, or any exception while reading it, leaves backToWallpaper false.
		try {
			if (getIntent().getExtras() != null) {
				backToWallpaper = getIntent().getExtras().getBoolean("_back");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDownloadCancel(DownloadInfo info) {
	}

	@Override
	public void onDownloadComplete(DownloadInfo info) {// 下载完成

		// Matched against the whole list by id, not only the current page, so a finished download
		// for another listed game is still installed.
		RecomGameInfo downloadingItem = null;
		if (games != null) {
			Iterator itr = games.iterator();
			while (itr.hasNext()) {
				RecomGameInfo item = (RecomGameInfo) itr.next();
				if (item.gameId == info.id) {
					downloadingItem = item;
					break;
				}
			}
		}
		// Only the current page's button is restyled, through a posted CompleteRunnable.
		if (isCurrentTask(info)) {
			post(new CompleteRunnable(this));
		}
		// 下载的不是推荐列表中的游戏时不处理
		if (downloadingItem != null) {
			PackageUtils.installApk(downloadingItem.apkPath);

			// The detail request's callback, DownloadTaskManager, ignores both the result and a
			// failure.
			new AppDetailTask(downloadingItem.gameId).build(new DownloadTaskManager(this));
		}
	}

	@Override
	public void onDownloadFail(DownloadInfo info) {
		if (isCurrentTask(info)) {
			post(new DownloadFailRunnable(this));
		}
	}

	@Override
	public void onDownloadPause(DownloadInfo info) {
		if (isCurrentTask(info)) {
			post(new PausedStateRunnable(this, info));
		}
	}

	@Override
	public void onDownloading(DownloadInfo info) {
		if (isCurrentTask(info)) {
			post(new DownloadingRunnable(this, info));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// After the wallpaper screen opens, the key still goes to super, so the default back
		// handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && backToWallpaper) {
			// 如果是壁纸跳转过来的
			ActDownloadWallPaper.show(this, true);

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int index, float offset, int pixelsOffset) {

	}

	@Override
	public void onPageSelected(int index) {
		updateDownloadButton();
		// Checks the indicator child at the same index; this expects one radio button per page, as
		// GamesLoadedRunnable adds them.
		RadioButton button = (RadioButton) indicatorGroup.getChildAt(index);
		button.setChecked(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only switches the button to the open look when the app is installed, for example after
		// it was installed while away; otherwise the button keeps what it last showed.
		if (viewPager != null && downloadButton != null && games != null && !games.isEmpty()) {
			int currentIndex = viewPager.getCurrentItem();
			RecomGameInfo info = (RecomGameInfo) games.get(currentIndex);
			if (info != null) {
				if (isCurrentAppInstalled()) {
					downloadButton.setText("打开");
					downloadButton.setProgreesVisibility(true);
					downloadButton.setProgress(100);
					downloadButton.setStateImg(R.drawable.sp_bt_rec);
					downloadButton.setStateVisibility(true);
					downloadButton.setProgressFore(0);
				}
			}
		}
	}

	@Override
	public void onStartDownload(DownloadInfo info) {
		if (isCurrentTask(info)) {
			// A newly started task for the current game disables the button through
			// WaitingRunnable.
			post(new WaitingRunnable(this));
		}
	}
}
