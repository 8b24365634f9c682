/*
 * Runs the recommended-games screen: a pager of game detail pages, a row of radio indicators and
 * one download button that follows the game on the current page. onViewCreated binds the views,
 * registers the fragment with the shared download manager and starts RecomGameLoader. The loader's
 * delegate callbacks post Show runnables that choose among the content, empty, loading and error
 * panels. Download events are filtered through isCurrentTask and posted as small runnables that
 * repaint the button, while paging and onStart recompute it. The games list, pager, indicator
 * group and button are package-visible because those runnables and listeners use them, and
 * onDestroy unregisters from the download manager.
 */
package co.jaldera.showshow.recomgame;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.a.c.util.ToastUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.AppDetailTask;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.recomgame.data.RecomGameInfo;
import co.jaldera.showshow.recomgame.loader.RecomGameDelegate;
import co.jaldera.showshow.recomgame.loader.RecomGameLoader;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.view.DownloadButton;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

import java.util.Iterator;
import java.util.List;

public final class RecomGameFragment
        extends BaseFragment
        implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        DownloadListener,
        PagerNavigator,
        RecomGameDelegate {
    //Data components
    List games;
    /**
     * Shared manager taken from the application in onViewCreated; it is null before then.
     */
    private DownloadManager2 downloadManager;

    //View components
    View contentView;
    View emptyView;
    View loadingView;
    TextView errorView;
    private View backgroundView;
    ViewPager viewPager;
    RadioGroup indicatorGroup;
    /**
     * Painted by refreshButton, onClick, onStart and the download runnables; whichever runs last
     * sets what the user sees.
     */
    DownloadButton downloadButton;

    /**
     * Returns null until games are loaded and the pager exists, and while no game is listed, so
     * every caller must handle null.
     */
    private RecomGameInfo currentGame() {
        RecomGameInfo result = null;
        if (viewPager != null && games != null && !games.isEmpty()) {
            // The pager's page index doubles as the index into games because ShowGamesRunnable
            // builds the pager adapter from this same list.
            int index = viewPager.getCurrentItem();
            result = (RecomGameInfo) games.get(index);
        }
        return result;
    }

    /**
     * Returns false when no game is showing, so callers need not check for null first.
     */
    private boolean isCurrentAppInstalled() {
        return currentGame() != null && PackageUtils.isAppInstalled(currentGame().packageName);
    }

    /**
     * Matches on the game id and on the APK resource type, so another kind of download with the
     * same id leaves the button alone.
     */
    private boolean isCurrentTask(DownloadInfo downloadInfo) {
        RecomGameInfo currentGame = currentGame();
        if (downloadInfo != null
                && currentGame != null
                && downloadInfo.id == currentGame.gameId
                && ResourceType.fromTask(downloadInfo) == ResourceType.Apk) {
            return true;
        }
        return false;
    }

    /**
     * Starts from the default try-it look, then overrides it in priority order. An installed app
     * shows open, a completed task shows install, and a running or paused task shows its
     * percentage. Any other state, or no task, keeps the default; for example, a task paused at 30
     * of 120 shows resume at 25.
     */
    final void refreshButton() {
        downloadButton.setStateVisibility(false);
        downloadButton.setText("我要试玩");
        downloadButton.setProgress(100);
        downloadButton.setProgressFore(0);
        RecomGameInfo currentGameInfo = currentGame();
        if (currentGameInfo != null) {
            if (isCurrentAppInstalled()) {
                downloadButton.setText("打开");
                downloadButton.setProgreesVisibility(true);
                downloadButton.setProgress(100);
                downloadButton.setStateImg(R.drawable.vw_downloadbutton_fg_icon_4);
                downloadButton.setStateVisibility(true);
                downloadButton.setProgressFore(0);
            } else {
                DownloadInfo downloadInfo = downloadManager.getTask(currentGameInfo.gameId, ResourceType.Apk);
                if (downloadInfo != null) {
                    if (downloadInfo.state == DownloadState.Complete) {
                        if (isCurrentAppInstalled()) {
                            downloadButton.setText("打开");
                        } else {
                            downloadButton.setText("安装");
                        }
                        downloadButton.setProgreesVisibility(true);
                        downloadButton.setProgress(100);
                        downloadButton.setStateImg(R.drawable.vw_downloadbutton_fg_icon_4);
                        downloadButton.setStateVisibility(true);
                        downloadButton.setProgressFore(0);
                    } else if (downloadInfo.state == DownloadState.Downloading) {
                        downloadButton.setState(co.jaldera.showshow.view.DownloadButtonState.Downloading);
                        downloadButton.setText("暂停");
                        int progressInt = 0;
                        // A zero size leaves progress at 0 instead of dividing by zero.
                        if (downloadInfo.size != 0) {
                            progressInt = (int) (downloadInfo.sizeLoaded * 100 / downloadInfo.size);
                        }
                        downloadButton.setProgress(progressInt);
                        downloadButton.setProgressFore(1);
                    } else if (downloadInfo.state == DownloadState.Pause) {
                        downloadButton.setState(co.jaldera.showshow.view.DownloadButtonState.Pause);
                        downloadButton.setText("继续");
                        int progressInt = 0;
                        if (downloadInfo.size != 0) {
                            progressInt = (int) (downloadInfo.sizeLoaded * 100 / downloadInfo.size);
                        }
                        downloadButton.setProgress(progressInt);
                        downloadButton.setProgressFore(2);
                    }
                }
            }
        }
    }

    @Override
    public final void showNext() {
        int currentIndex = viewPager.getCurrentItem();
        if (currentIndex < games.size()) {
            viewPager.setCurrentItem(currentIndex + 1);
        }
    }

    @Override
    public final void onGamesLoaded(List list) {
        // Loader callbacks only post runnables; the views and the games field change when those
        // runnables run.
        post(new ShowGamesRunnable(this, list));
    }


    @Override
    public final void showPrevious() {
        int currentIndex = viewPager.getCurrentItem();
        if (currentIndex > 0) {
            viewPager.setCurrentItem(currentIndex - 1);
        }
    }


    @Override
    public final void showLoading() {
        post(new ShowLoadingRunnable(this));
    }


    @Override
    public final void showRecommendList() {
        // This callback shows the error text panel and hides the others.
        post(new ShowErrorRunnable(this));
    }


    @Override
    public final void showEmptyState() {
        post(new ShowEmptyRunnable(this));
    }


    @Override
    public final void onClick(View v) {
        // Only the download button acts; taps on the content view, which is registered in
        // onViewCreated, fall through.
        if (v != backgroundView && v == downloadButton) {
            RecomGameInfo currentGameInfo = currentGame();
            if (currentGameInfo != null) {
                // Checks run in order: login, then storage, then network. Each failure ends the
                // tap, and a network failure also resets the button to the try-it look.
                if (LoginManager.checkLoggedIn(getActivity())) {
                    DeviceInfo.getInstance();
                    if (!DeviceInfo.isExternalStorageMounted()) {
                        showToast("请检查是否插入sd卡");
                        return;
                    }
                    ResourceType resourceType = ResourceType.Apk;
                    if (!DeviceInfo.getInstance().isNetworkConnected()) {
                        ToastUtils.showToast("网络异常,请检查！");
                        downloadButton.setStateVisibility(false);
                        downloadButton.setText("我要试玩");
                        downloadButton.setProgress(100);
                        downloadButton.setProgressFore(0);
                        return;
                    }
                    // An installed app is launched without going through the download manager.
                    if (isCurrentAppInstalled()) {
                        PackageUtils.launchApp(currentGameInfo.packageName);
                    } else {
                        // The task is added before it is read back, so the branches below see the
                        // manager's entry for this game and APK type.
                        downloadManager.addTask(RecomGameInfo.toDownloadTask(currentGameInfo));
                        DownloadInfo downloadInfo = downloadManager.getTask(currentGameInfo.gameId, resourceType);
                        // A finished download launches the app if it is installed by now;
                        // otherwise it opens the installer for the stored APK path.
                        if (downloadInfo.state == DownloadState.Complete) {
                            if (isCurrentAppInstalled()) {
                                PackageUtils.launchApp(currentGameInfo.packageName);
                            } else {
                                PackageUtils.installApk(currentGameInfo.apkPath);
                            }
                        } else if (downloadInfo.state == DownloadState.Downloading) {
                            downloadButton.setText("暂停");
                            downloadButton.setProgreesVisibility(true);
                            downloadButton.setStateImg(R.drawable.vw_downloadbutton_fg_icon_3);
                            downloadButton.setStateVisibility(true);
                            downloadManager.cancelTask(currentGameInfo.gameId, resourceType);
                            downloadButton.setProgressFore(1);
                            downloadButton.setEnabled(true);
                        } else if (downloadInfo.state == DownloadState.Pause) {
                            downloadButton.setText("继续");
                            downloadButton.setProgreesVisibility(true);
                            downloadButton.setStateImg(R.drawable.vw_downloadbutton_fg_icon_2);
                            downloadButton.setStateVisibility(true);
                            downloadManager.removeTask(currentGameInfo.gameId, resourceType);
                            downloadButton.setProgressFore(2);
                            downloadButton.setEnabled(true);
                        } else if (downloadInfo.state == DownloadState.Waiting) {
                            downloadButton.setProgreesVisibility(true);
                            downloadButton.setText("正在忙碌...");
                            downloadButton.setStateVisibility(false);
                            downloadButton.setEnabled(false);
                        } else if (downloadInfo.state == DownloadState.Error) {
                            downloadManager.addTask(downloadInfo);
                            downloadButton.setText("正在忙碌...");
                            downloadButton.setStateVisibility(false);
                            downloadButton.setProgreesVisibility(true);
                            downloadButton.setEnabled(false);
                            downloadManager.removeTask(currentGameInfo.gameId, resourceType);
                            RetryDialog dialog = new RetryDialog(
                                    getActivity(),
                                    currentGame().gameId,
                                    Integer.parseInt(currentGame().downloadUrl),
                                    currentGame().appName
                            );
                            dialog.show();
                        } else {
                            // Any state not handled above removes the task and offers the same
                            // retry dialog.
                            downloadManager.removeTask(currentGameInfo.gameId, resourceType);
                            RetryDialog dialog = new RetryDialog(
                                    getActivity(),
                                    currentGame().gameId,
                                    Integer.parseInt(currentGame().downloadUrl),
                                    currentGame().appName
                            );
                            dialog.show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.rg_fragment_main, null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onViewCreated, so the shared manager stops reporting to this
        // fragment once it is destroyed.
        downloadManager.removeListener(this);
    }

    @Override
    public final void onDownloadCancel(DownloadInfo downloadInfo) {
    }

    @Override
    public final void onDownloadComplete(DownloadInfo downloadInfo) {
        RecomGameInfo gameInfo = null;
        // a download can end before the games arrive, or when they never came
        if (games == null) {
            return;
        }
        // The lookup matches by id only, so it finds the game on any page, not just the current
        // one.
        for (Iterator iterator = games.iterator(); iterator.hasNext(); ) {
            RecomGameInfo candidate = (RecomGameInfo) iterator.next();
            if (candidate.gameId == downloadInfo.id) {
                gameInfo = candidate;
                break;
            }
        }
        // The button is repainted only when the finished task is the current page's APK.
        if (isCurrentTask(downloadInfo)) {
            post(new InstallReadyRunnable(this));
        }
        // the download may belong to something other than a recommended game
        if (gameInfo != null) {
            // Every listed game whose download completes gets its installer opened and an
            // AppDetailTask run, whichever page is showing.
            PackageUtils.installApk(gameInfo.apkPath);
            AppDetailTask appDetailTask = new AppDetailTask(gameInfo.gameId);
            appDetailTask.build(new InstallTaskCallback(this));
        }

    }

    @Override
    public final void onDownloadFail(DownloadInfo downloadInfo) {
        // Fail, pause, progress and start events follow one pattern: ignore tasks that are not the
        // current page's APK, then post a runnable that repaints the button.
        if (isCurrentTask(downloadInfo))
            post(new FragDownloadFailRunnable(this));
    }

    @Override
    public final void onDownloadPause(DownloadInfo downloadInfo) {
        if (isCurrentTask(downloadInfo))
            post(new DownloadPauseRunnable(this, downloadInfo));
    }


    @Override
    public final void onDownloading(DownloadInfo downloadInfo) {
        if (isCurrentTask(downloadInfo))
            post(new FragDownloadingRunnable(this, downloadInfo));
    }


    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }


    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }


    @Override
    public final void onPageSelected(int arg0) {
        // Recomputes the button for the new page's game, then checks the indicator at the same
        // index. ShowGamesRunnable added one indicator per game in list order, so the indexes
        // match.
        refreshButton();
        ((RadioButton) indicatorGroup.getChildAt(arg0)).setChecked(true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart can run before the games arrive or with none listed, hence the checks. Only the
        // installed state is refreshed here, so an app installed while the fragment was stopped
        // shows the open label.
        if (viewPager != null && downloadButton != null && games != null && !games.isEmpty()) {
            int index = viewPager.getCurrentItem();
            RecomGameInfo currentGameInfo = (RecomGameInfo) games.get(index);
            if (currentGameInfo != null) {
                if (isCurrentAppInstalled()) {
                    downloadButton.setText("打开");
                    downloadButton.setProgreesVisibility(true);
                    downloadButton.setProgress(100);
                    downloadButton.setStateImg(R.drawable.vw_downloadbutton_fg_icon_4);
                    downloadButton.setStateVisibility(true);
                    downloadButton.setProgressFore(0);
                }
            }
        }
    }

    @Override
    public final void onStartDownload(DownloadInfo downloadInfo) {
        if (isCurrentTask(downloadInfo))
            post(new DownloadWaitingRunnable(this));
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is undone in onDestroy.
        downloadManager = MyApplication.instance.getDownloadManager();
        downloadManager.addListener(this);
        contentView = getView().findViewById(R.id.main_content);
        emptyView = getView().findViewById(R.id.recom_empty);
        loadingView = getView().findViewById(R.id.loading_overlay);
        contentView.setOnClickListener(this);
        errorView = (TextView) getView().findViewById(R.id.recom_load_error);
        viewPager = (ViewPager) getView().findViewById(R.id.main_content_pager);
        indicatorGroup = (RadioGroup) getView().findViewById(R.id.indicator_group);
        downloadButton = (DownloadButton) getView().findViewById(R.id.download_btn);
        downloadButton.setOnClickListener(this);


        // Loading runs through the base fragment's execute, and results come back through the
        // RecomGameDelegate methods above.
        execute(new RecomGameLoader().setListener(this));
    }
}
