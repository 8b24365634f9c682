/*
 * Shows the detail screen of one unlocker item and runs its purchase-then-download flow, ending by
 * starting the lock screen. onCreate takes the host activity and the application's download
 * manager. onViewCreated fetches the detail by the id and type stored in the arguments, and the
 * fetch callback stores it in dBean and builds the title, labels, user areas, main image and
 * download button. A tap on the download button either moves an existing task on through
 * StartDownload, or sends a buy request whose answer leads through verifyBuyCallback and
 * PurchaseTask to addDownLoadTask. Download callbacks, registered in onResume and removed in
 * releaseResource, redraw the button only for this item's unlocker task. Most handlers read dBean,
 * so they expect the detail to have been fetched first.
 */
package co.jaldera.showshow.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.TaskState;
import co.jaldera.uikit.view.NoScrollListView;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.social.GrabDataListener;
import co.jaldera.showshow.social.GrabDataTask;
import co.jaldera.showshow.social.EmptyListener;
import co.jaldera.showshow.social.PurchaseListener;
import co.jaldera.showshow.social.PurchaseTask;
import co.jaldera.showshow.social.WallpaperDetailByIdFetcher;
import co.jaldera.showshow.social.WallpaperDetailByIdListener;
import co.jaldera.showshow.social.ZanListener;
import co.jaldera.showshow.social.ZanTask;
import co.jaldera.showshow.adapter.show.detail.UserListAdapter;
import co.jaldera.showshow.diy.publish.ShareBean;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.category2.UnlockBuyRequest;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.global.ActFullScreen;
import co.jaldera.showshow.global.ChargeDialogHelper;
import co.jaldera.showshow.global.JobNames;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.UpdateDialogHelper;
import co.jaldera.showshow.model.show.ShowDetail;
import co.jaldera.showshow.model.search.SearchType;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.comment.ActAppreciate;
import co.jaldera.showshow.ui.wallpaper.search.ActSearchByName;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.system.LockScreenStarter;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.DownloadButton;
import co.jaldera.showshow.view.DownloadButtonState;
import co.jaldera.showshow.view.HeadView;
import co.jaldera.showshow.view.ConfirmDialogListener;
import co.jaldera.showshow.wxapi.WXEntryActivity;
import co.jaldera.showshow.callback.activate.ActivateCallback;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.dialog.lock.ConfirmHeadDialog;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment built through getInstance so that the picture id and type travel in the arguments
 * Bundle and survive recreation; it implements every listener it passes to tasks, the download
 * manager and dialogs, so all callbacks land on this one object.
 */
@SuppressLint("ValidFragment")
public class UnlockerDetailMainFragment extends BaseFragment implements View.OnClickListener,
		DownloadListener, GrabDataListener, WallpaperDetailByIdListener,
		PurchaseListener, EmptyListener, ZanListener, ConfirmDialogListener {

    private static final String EXTRA_PIC_ID = "";
    /**
     * Argument key for the picture type string read back by getPicType.
     */
    private static final String EXTRA_PIC_TYPE = "EXTRA_picType";

    private final String localpath = null;

    private ImageView mainShowImg;

    /**
     * Download manager taken from the application in initialized; it is nulled and unregistered in
     * releaseResource, so it is only usable between onCreate and onDestroy or onDetach.
     */
    private DownloadManager2 downProxy;

    /**
     * Detail of the shown item, set only in onCompletedFetchDetailData; click handlers, share and
     * download code dereference it without checks.
     */
    ShowDetail dBean;

    /**
     * Host activity captured in onCreate and cleared in releaseResource; used as the Context for
     * dialogs, activities and broadcasts.
     */
    Activity caller;

    UserListAdapter grabAdapter;

    /**
     * love is the like count last set by updateZan and is used to show love + 1 after a successful
     * like; percent holds the last progress computed from a pause or downloading callback.
     */
    int love, percent = 0;

    /**
     * Set by refershCopyrightArea so that the next fetch result also redraws the control button
     * and title buttons, then cleared.
     */
    boolean isRefersh = false;

    /**
     * Like count label found in initView; both updateZan and onCompleteZan write to it.
     */
    TextView zanTxt;

    NoScrollListView ownlistView;

    /**
     * Button that shows the download state through its text, state icon, progress bar and a
     * progress-foreground mode (0 idle or done, 1 downloading, 2 paused) set across this class.
     */
    DownloadButton downloadBtn;

    /**
     * Layout inflated in onCreateView; getViewById returns null once releaseResource clears it.
     */
    View rootView;

    /***
     * 分享
     */
    final void OpenShare() {
        // The share carries the title as its description, shareId turned into a string and the
        // remote image URL, with the fixed extra arguments given here.
        String desc = dBean.title;
        String id = dBean.shareId + "";
        String imgUrl = dBean.imageUrl;
        WXEntryActivity.share(caller, ShareBean.emptyBean(), desc, id, localpath, imgUrl, 0, "");
    }

    /**
     * Called on a download button tap once a task exists, and right after a task is added. A
     * finished task with its file still present starts the lock screen instead of downloading
     * again.
     */
    final void StartDownload(ResourceType type) {
        if (isDownloaded(dBean)) {
            /**
             * 下载完成后点击设置壁纸直接设置
             */
            setUnlocker();
        } else {

            DownloadInfo info = downProxy.getTask(dBean.id, type);
            // isDownloaded has just deleted a finished task whose file is gone; the next tap starts anew
            if (null == info) {
                return;
            }
            // A tap while downloading cancels the task and switches the button to the paused mode
            // (foreground 2 comes later from onDownloadPause).
            if (info.state == TaskState.Downloading) /*下载中*/
            {
                downloadBtn.setText("");
                downloadBtn.setProgreesVisibility(true);
                downloadBtn.setStateImg(R.drawable.ic_pause);
                downloadBtn.setStateVisibility(true);
                downProxy.cancelTask(dBean.id, type);
                downloadBtn.setProgressFore(1);
            } else if (info.state == TaskState.Pause) /* 暂停*/ {
                downloadBtn.setText("");
                downloadBtn.setProgreesVisibility(true);
                downloadBtn.setStateImg(R.drawable.ic_start);
                downloadBtn.setStateVisibility(true);
                downProxy.setTaskPath(dBean.id, type, dBean.taskPath);
                downProxy.startTask(dBean.id, type);
                downloadBtn.setProgressFore(2);
            } else if (info.state == TaskState.Waiting) {
                downloadBtn.setProgreesVisibility(false);
                downloadBtn.setText("");
                downloadBtn.setStateVisibility(false);
            } else if (info.state == TaskState.Error
                || !info.extra.equals(dBean.version)) {
                // A failed task, or one whose stored extra differs from the current version, is
                // handed back to the manager and its path reset, so a new version replaces an old
                // download.
                downProxy.addTask(info);
                downloadBtn.setText("");
                downloadBtn.setStateVisibility(false);
                downloadBtn.setProgreesVisibility(false);
                downProxy.setTaskPath(dBean.id, type, dBean.taskPath);
            }
        }

    }

    /**
     * savePath is the address returned by the purchase step; the task is tagged with the item's
     * version, which StartDownload later compares against info.extra.
     */
    final void addDownLoadTask(String savePath) {
        DownloadInfo info = TaskFactory.createTask(dBean.id, dBean.title,
            dBean.packageName, savePath, dBean.imageUrl, ResourceType.unlocker, dBean.version,
            "", dBean.fileSize);
        downProxy.addTask(info);
    }

    /**
     * Factory the host uses instead of a constructor; the id and type go into the arguments read
     * back by getPicId and getPicType.
     */
    public static UnlockerDetailMainFragment getInstance(int picId,
        String picType) {
        UnlockerDetailMainFragment fragment = new UnlockerDetailMainFragment();
        Bundle data = new Bundle();
        data.putInt(EXTRA_PIC_ID, picId);
        data.putString(EXTRA_PIC_TYPE, picType);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Returns -1 when no id was stored; it throws if the fragment was created without arguments.
     */
    final int getPicId() {
        return getArguments().getInt(EXTRA_PIC_ID, -1);
    }

    final String getPicType() {
        return getArguments().getString(EXTRA_PIC_TYPE);
    }

    /**
     * All view lookups go through here so they give null instead of throwing after releaseResource
     * has cleared rootView.
     */
    private View getViewById(int id) {
        if (null != rootView) {
            return rootView.findViewById(id);
        } else {
            return null;
        }
    }

    /**
     * Opens the list of people who liked the item, keyed by shareId; called from the like dialog's
     * cancel button and when a like returns code -1.
     */
    private void go2AllZan(String id) {
        ActAppreciate.show(caller, id, String.valueOf(11),
            "1");
    }

    /**
     * The control button's background marks whether the signed-in user published this item; with
     * no current user it keeps its layout default.
     */
    final void initControlBtns() {
        TextView btn = (TextView) getViewById(R.id.unlocker_control_btn);
        btn.setText("");
        btn.setOnClickListener(this);
        LDUserInfo info = LDUserInfo.getCurrentUser();
        if (null != info) {
            if (dBean.publisherId.equals(info.getUserId())) {
                btn.setBackgroundResource(R.drawable.btn_control_selector_delete);
            } else {
                btn.setBackgroundResource(R.drawable.btn_control_selector_pub);
            }
        }

    }

    private void initDiyAndCopyrightOwnerArea() {
        // Each user's title or profession is shown only when its flag is 1; otherwise the diyer
        // gets an empty title and the owner gets the fixed "noProfession" text passed to the item
        // factory.
        String diyer = (dBean.diyerTitleFlag == 1) ? dBean.diyerTitle : "";
        String dprofession = (dBean.professionFlag == 1) ? JobNames.getJobName(dBean.professionId)
            : "noProfession";
        // Both head items are built the same way, differing only in avatar, sex, caption and
        // level; the level also picks the name colour below.
        UserInfoItem diyerData = ItemFactory.createNormal(dBean.diyerAvatar,
            dBean.diyerSex, diyer, dBean.diyerLevel);
        UserInfoItem ownerData = ItemFactory.createNormal(dBean.ownerAvatar,
            dBean.ownerSex, dprofession, dBean.ownerLevel);
        /* 头像 */
        initHeadView(R.id.item_a3_diy_head_view, diyerData);
        initHeadView(R.id.item_a3_copyright_owner_head_view, ownerData);
        /* 昵称 */
        TextView dfamilyTxt = (TextView) getViewById(R.id.item_a3_diy_info_name);
        TextView ofamilyTxt = (TextView) getViewById(R.id.item_a3_copyright_owner_info_name);
        // Time
        TextView timeTxt = (TextView) getViewById(R.id.item_a3_diy_info_time);

        dfamilyTxt.setText(dBean.diyerName);
        dfamilyTxt.setTextColor(LevelColorResolver.getLevelColor(
            dBean.diyerLevel, getResources()));

        ofamilyTxt.setText(dBean.ownerName);
        ofamilyTxt.setTextColor(LevelColorResolver.getLevelColor(
            dBean.ownerLevel, getResources()));

        timeTxt.setText(dBean.publishTime);

    }

    /**
     * Runs after each successful fetch. It resets the button to its idle download look, sizes and
     * loads the main image, redraws the saved task state, and starts the task that fills the owner
     * list.
     */
    private void initDownLoadBtnAndMainImageArea() {

        downloadBtn = (DownloadButton) getViewById(R.id.item_a3_download_btn);
        downloadBtn.setOnClickListener(this);
        downloadBtn.setStateImg(R.drawable.ic_down);
        downloadBtn.setText("");
        // Full progress with foreground mode 0 is the idle look; initDownloadStatu overrides it if
        // a task already exists.
        downloadBtn.setProgress(100);
        downloadBtn.setProgressFore(0);

        int screenW = DensityUtil.getScreenWidth(caller);
        FrameLayout.LayoutParams params;

        // Screens at most 320 pixels wide get a fixed 170 by 250 pixel image. Wider screens take
        // the width minus 36 for width and a 4:5 share of the width scaled by 800/480 for height,
        // worked left to right in integers: with 1080 pixels, 1080*4/5 = 864 and 864*800/480 =
        // 1440, giving 1044 by 1440.
        if (screenW < 321) {
            params = new FrameLayout.LayoutParams(170,
                250);
        } else {
            params = new FrameLayout.LayoutParams(screenW - 36, screenW * 4 / 5 * 800 / 480);
        }

        params.gravity = Gravity.CENTER;
        // 图片宽高
        mainShowImg = (ImageView) getViewById(R.id.item_a3_main_wallpaper_img);
        mainShowImg.setLayoutParams(params);
        mainShowImg.setOnClickListener(this);

        String mainurl = dBean.imageUrl;
        String thumbPath = mainurl;
        // A cached image is decoded synchronously at a size matched to the screen class (160 by
        // 240 for small screens, 320 by 480 otherwise) so it appears at once; an uncached one is
        // loaded asynchronously into the view.
        if (screenW < 321) {
            if (mImageLoader.isCached(thumbPath)) {
                mainShowImg.setImageBitmap(mImageLoader.loadImageSync(
                    thumbPath, new com.nostra13.universalimageloader.core.assist.ImageSize(160, 240)));
            } else {
                mImageLoader.display(thumbPath, mainShowImg);
            }

        } else {
            if (mImageLoader.isCached(thumbPath)) {
                mainShowImg.setImageBitmap(mImageLoader.loadImageSync(
                    thumbPath, new com.nostra13.universalimageloader.core.assist.ImageSize(320, 480)));
            } else {
                mImageLoader.display(thumbPath, mainShowImg);
            }

        }
        initDownloadStatu(dBean);
        // The grab-data result arrives in onSuccessGetGrabData or onFailGetGrabData and fills
        // ownlistView.
        execute(GrabDataTask.create(dBean.id).setListener(this));
    }

    /**
     * Restores the button from the manager's saved unlocker task when the screen is rebuilt; with
     * no task, or one in another state, the idle look stays.
     */
    private void initDownloadStatu(ShowDetail bean) {
        DownloadInfo info = downProxy.getTask(bean.id,
            ResourceType.unlocker);
        if (null != info) {
            // A finished task shows the settings icon, so the next tap goes through isDownloaded
            // straight to setUnlocker.
            if (info.state == TaskState.Complete) {
                downloadBtn.setProgreesVisibility(true);
                downloadBtn.setProgress(100);
                downloadBtn.setText("");
                downloadBtn.setStateImg(R.drawable.ic_setting);
                downloadBtn.setStateVisibility(true);
                downloadBtn.setProgressFore(0);
            } else if (info.state == TaskState.Downloading) {
                downloadBtn.setState(DownloadButtonState.Downloading);
                downloadBtn.setText("");
                int progress = 0;
                // Progress is a whole percentage that stays 0 when the total size is unknown: 512
                // of 2048 bytes gives 512*100/2048 = 25.
                if (info.totalSize != 0) {
                    progress = (int) (info.currentSize * 100 / info.totalSize);
                }
                downloadBtn.setProgress(progress);
                downloadBtn.setProgressFore(1);
            } else if (info.state == TaskState.Pause) {
                downloadBtn.setState(DownloadButtonState.Pause);
                downloadBtn.setText("");
                int progress = 0;
                if (info.totalSize != 0) {
                    progress = (int) (info.currentSize * 100 / info.totalSize);
                }
                downloadBtn.setProgress(progress);
                downloadBtn.setProgressFore(2);
            }
        }
    }

    /**
     * Adds a new HeadView to the given layout each time it runs, so a repeat fetch appends another
     * head next to the earlier one. A null item or a missing layout adds nothing.
     */
    private void initHeadView(int layoutId, UserInfoItem data) {
        if (data != null) {
            LinearLayout headLayout = (LinearLayout) getViewById(layoutId);
            if (headLayout != null) {
                if (headLayout.getVisibility() == View.GONE) {
                    headLayout.setVisibility(View.VISIBLE);
                }
                // Sizes derive from a 48 dp square: if dipToPx gives 96 px, the sex and profession
                // badges are 96*17/48 = 34 px wide and 96*5/12 = 40 px high.
                HeadView headView = new HeadView(caller);
                int sizeDp = 48;
                int sizePx = DensityUtil.dipToPx(caller, sizeDp);
                headView.setHeadFrameLayout(sizePx, sizePx);
                headView.setHeadImageLayout(sizePx, sizePx);
                headView.setSexLayout(sizePx * 17 / sizeDp, sizePx * 5 / 12);
                headView.setProfessionLayout(sizePx * 17 / sizeDp, sizePx * 5 / 12);
                headLayout.addView(headView);
                headView.setUserInfo(data);
            }
        }
    }

    /**
     * Wires the click listeners and resets the like count and failure hint; it does nothing once
     * rootView is gone. Item data is filled later by initViewAfterGetData.
     */
    private void initView() {
        if (rootView != null) {

            View zanBtn = getViewById(R.id.item_a3_cancel_like_btn);
            zanBtn.setOnClickListener(this);
            zanTxt = (TextView) getViewById(R.id.item_a3_zan_count);
            zanTxt.setText("0");

            View shareBtn = getViewById(R.id.item_a3_share_btn);
            shareBtn.setOnClickListener(this);
            View ownerInfo = getViewById(R.id.item_a3_copyright_owner_info_layout);
            ownerInfo.setOnClickListener(this);
            ownlistView = (NoScrollListView) getViewById(R.id.ll_item_diy_owner);
            View myLabel = getViewById(R.id.label_layout);
            myLabel.setOnClickListener(this);
            View shareLeft = getViewById(R.id.im_un_copyright_owner_info_time);
            shareLeft.setVisibility(View.VISIBLE);
            shareLeft.setOnClickListener(this);

            // The retry button is also what getNonetView returns; its click calls startFetchDetail
            // again.
            View nonetBtn = rootView.findViewById(R.id.gk_nonet_btn);
            nonetBtn.setOnClickListener(this);
            rootView.findViewById(R.id.get_detail_fail_hints).setVisibility(
                View.GONE);
        }

    }

    /**
     * Fills every item-dependent view from dBean. Only onCompletedFetchDetailData calls it, and
     * only with a non-null bean.
     */
    final void initViewAfterGetData() {
        // Title
        TextView topTitle = (TextView) getViewById(R.id.item_a3_top_title);
        topTitle.setText(dBean.title);
        TextView abstractTxt = (TextView) getViewById(R.id.item_a3_top_abstract);
        if (TextUtils.isEmpty(dBean.description)) {
            abstractTxt.setVisibility(View.GONE);
        } else {
            abstractTxt.setText(dBean.description);
        }
        // share num
        TextView shareNumTxt = (TextView) rootView.findViewById(R.id.item_a3_top_share_num);
        shareNumTxt.setVisibility(View.VISIBLE);
        // The share count label is made visible and filled by formatting with the item id.
        shareNumTxt.setText(String.format("", dBean.id));

        initControlBtns();
        TextView zanTxt = (TextView) getViewById(R.id.item_a3_download_count);
        zanTxt.setText(dBean.downloadCount + "");
        // desc
        if (TextUtils.isEmpty(dBean.description)) {
            abstractTxt.setVisibility(View.GONE);
        } else {
            abstractTxt.setText(dBean.description);
        }
        // label
        setLabels();
        // diy publisher and owner user information
        initDiyAndCopyrightOwnerArea();
        // down btn and show image
        initDownLoadBtnAndMainImageArea();
        // The loading view is hidden only after all areas are filled, so the screen is never shown
        // half built.
        removeLoadingView();
    }

    /**
     * Must run before any callback that touches caller or downProxy; onCreate calls it, and the
     * application class is cast to reach its shared download manager.
     */
    private void initialized() {
        caller = getActivity();
        downProxy = ((MyApplication) caller.getApplication()).getDownloadManager();

    }

    /**
     * Shows the loading view, then asks the server whether this user may buy the item; every
     * failure path ends in onFailPurchaseUnlockerOrWallpaper with status 0, which hides the
     * loading view and shows a message.
     */
    private void onSubmitBuy(final LDUserInfo info) {
        showLoadingView();
        if (DeviceInfo.getInstance().isNetworkConnected()) {

            new UnlockBuyRequest((int) dBean.id, ResourceType.unlocker)
                .build(new HttpCallback() {

                    @Override
                    public void onFail() {
                        onFailPurchaseUnlockerOrWallpaper(0, "");
                    }

                    @Override
                    public void onCallback(String response) {
                        // Only a non-empty response is parsed; a null or empty one counts as a
                        // failure.
                        if (null != response && response.length() > 0) {
                            verifyBuyCallback(response, info);
                        } else {
                            onFailPurchaseUnlockerOrWallpaper(0, "");
                        }
                    }
                });

        } else {
            onFailPurchaseUnlockerOrWallpaper(0, "");
        }
    }

    /**
     * Only bitmaps held by a BitmapDrawable are freed, and never one already recycled or when
     * dBean is null.
     */
    private final void recycleBitmap(ImageView iv) {
        Drawable d = iv.getDrawable();
        if (null != d && d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            // the image loader's memory cache still holds its bitmaps for later screens
            if (null != b && !b.isRecycled() && null != dBean && !MemoryCacheUtils
                .findCachedBitmapsForImageUri(dBean.imageUrl, mImageLoader.getMemoryCache()).contains(b)) {
                b.recycle();
            }
        }
    }

    /**
     * Runs from both onDestroy and onDetach; the null checks let the second call skip the listener
     * and image steps.
     */
    private void releaseResource() {
        caller = null;
        rootView = null;
        // Unregistering stops download callbacks from touching views that are being released.
        if (null != downProxy) {
            downProxy.removeListener(this);
            downProxy = null;
        }
        // The image view's bitmap is released before the view reference is dropped, so the next
        // screen does not keep it alive.
        if (null != mainShowImg) {
            recycleBitmap(mainShowImg);
            mainShowImg.setImageBitmap(null);
            mainShowImg = null;
        }
    }

    /**
     * Deferred through post like the other view updates, so it can be called from any callback; it
     * does nothing once the loading view can no longer be found.
     */
    final void removeLoadingView() {
        post(new Runnable() {

            @Override
            public void run() {
                View loadV = getLoadingView();
                if (null != loadV) {
                    loadV.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides the retry button through post; it does nothing when the view cannot be found.
     */
    final void removeNonetView() {
        post(new Runnable() {

            @Override
            public void run() {
                View nonetV = getNonetView();
                if (null != nonetV) {
                    nonetV.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Adds one clickable text chip per non-blank label; each chip searches for its label when
     * tapped.
     */
    private void setLabels() {
        LinearLayout contentLayout = (LinearLayout) rootView.findViewById(R.id.label_layout);
        final List<String> list = dBean.labels;
        // An empty label list leaves the label row at its layout default visibility.
        if (!list.isEmpty()) {
            contentLayout.setVisibility(View.VISIBLE);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Labels are trimmed for display, and blank ones are skipped without a chip.
                String lable = list.get(i).trim();
                if (!TextUtils.isEmpty(lable)) {

                    // Each chip is a sixth of the screen wide and half that high: 1080 pixels
                    // gives 180 by 90. Every chip but the first gets a 10 pixel left margin.
                    int width = DensityUtil.getScreenWidth(caller) / 6;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        width, width / 2);
                    params.leftMargin = 10;
                    if (i == 0) {
                        params.leftMargin = 0;
                    }

                    TextView txtView = new TextView(getActivity());
                    txtView.setBackgroundResource(R.drawable.btn_control_selector_pub);
                    txtView.setSingleLine();
                    txtView.setEllipsize(TextUtils.TruncateAt.END);
                    txtView.setGravity(Gravity.CENTER);
                    txtView.setPadding(0, 0, 10, 0);
                    txtView.setText(lable);
                    // The tag keeps the index into the original list even when blank labels were
                    // skipped, so the click looks up the untrimmed label at that index.
                    txtView.setTag(i);
                    txtView.setTextColor(getResources().getColor(R.color.btn_gray));
                    txtView.setLayoutParams(params);
                    txtView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (Integer) v.getTag();
                            ActSearchByName.show(getActivity(), list.get(index),
                                SearchType.Lable);
                        }
                    });
                    contentLayout.addView(txtView);
                }
            }
        }
    }

    /**
     * A null view is ignored; otherwise the visibility change is queued through post.
     */
    private void setLoadViewState(final View loadView, final int visibility) {
        if (loadView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    loadView.setVisibility(visibility);
                }
            });
        }
    }

    /**
     * Starts the lock screen for the item's package; used after a download finishes and when a
     * finished file is tapped.
     */
    final void setUnlocker() {
        LockScreenStarter.startLockScreen(caller, dBean.packageName,
            ActivateCallback.EMPTY);
    }

    private void showLoadingView() {
        setLoadViewState(getLoadingView(), View.VISIBLE);
    }

    /**
     * 校验可否购买
     *
     * @param result
     * 请求返回的结果
     * @param info
     * 用户信息
     */
    final void verifyBuyCallback(final String result, final LDUserInfo info) {
        // Handles the buy-check answer. A success response is read for isbuy; a failure response
        // is read for its error code.
        if (ResponseParser.isSuccess(result)) {
            // is buy
            int isbuy;
            try {
                JSONObject obj = new JSONObject(result);
                isbuy = obj.getInt("isbuy");
                // isbuy 0 asks for confirmation first, 1 buys at once, and any other value, or
                // unreadable JSON, counts as a failure with status 0.
                if (isbuy == 0) {
                    // ask user to buy
                    removeLoadingView();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ConfirmHeadDialog dialog = new ConfirmHeadDialog(
                                caller);
                            dialog.showUserInfo(dBean.ownerAvatar, dBean.ownerSex,
                                dBean.ownerLevel, dBean.ownerName);
                            dialog.setTipText(dBean.price
                                + " ");
                            // Only the confirm button starts the purchase; cancel leaves the
                            // screen as it is. The purchase result comes back to this fragment's
                            // PurchaseListener methods.
                            dialog.setEventListener(new ConfirmDialogListener() {
                                @Override
                                public void onCancelBtnPressed() {
                                }

                                @Override
                                public void onConfirmBtnPressed() {
                                    execute(PurchaseTask
                                        .create((int) dBean.id,
                                            ResourceType.unlocker)
                                        .setListener(UnlockerDetailMainFragment.this));
                                }
                            });
                            dialog.show();
                        }
                    });
                } else if (isbuy == 1) {
                    // call buy method
                    execute(PurchaseTask
                        .create((int) dBean.id, ResourceType.unlocker)
                        .setListener(this));
                } else {
                    // fail wrong busi
                    onFailPurchaseUnlockerOrWallpaper(0, "");
                }
            } catch (JSONException e) {
                // fail wrong code
                onFailPurchaseUnlockerOrWallpaper(0, "");
            }
        } else {
            int errorCode = ResponseParser.getErrorCode(result);
            // Error code -105 opens the charge dialog instead of showing the server's message;
            // other codes show the message from the response.
            if (errorCode == -105) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        ChargeDialogHelper
                            .showChargeDialog(caller, "");
                    }
                });
            } else {

                onFailPurchaseUnlockerOrWallpaper(0,
                    ResponseParser.getErrorMessage(result));
            }
        }
    }

    /**
     * Layout whose visibility all loading and hiding calls in this class change.
     */
    View getLoadingView() {
        return getViewById(R.id.layout_loading);
    }

    View getNonetView() {
        return getViewById(R.id.gk_nonet_btn);
    }

    /**
     * True only for a finished unlocker task whose file is still on disk. A finished task whose
     * file is gone is deleted from the manager here, so callers then see no task.
     */
    boolean isDownloaded(ShowDetail bean) {
        DownloadInfo info = downProxy.getTask(bean.id,
            ResourceType.unlocker);
        if (info != null && info.state == TaskState.Complete) {
            File file = new File(info.filePath);
            if (file.exists()) {
                return true;
            } else {
                // The final true argument is passed to deleteTask together with the id and type.
                downProxy.deleteTask(bean.id, ResourceType.unlocker,
                    true);
            }
        }
        return false;
    }

    /**
     * Reached from the like dialog's cancel button, and directly when a like returns code -1; both
     * open the list of likes.
     */
    @Override
    public void onCancelBtnPressed() {
        go2AllZan(dBean.shareId + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_a3_cancel_like_btn: {
                execute(ZanTask.create(String.valueOf(dBean.shareId)).setListener(
                    this));
            }
            break;
            case R.id.item_a3_copyright_owner_info_layout: {
                ActUserInfo.show(caller, dBean.ownerId);
            }
            break;
            case R.id.item_a3_share_btn: {
                ActDownloadRelation.show(caller, dBean.id, dBean.downloadCount,
                    14);
            }
            break;
            case R.id.item_a3_main_wallpaper_img: {// 跳转全屏显示
                // The image URL is stored as the application's pending item right after the
                // full-screen activity is started.
                if (dBean != null && dBean.imageUrl != null) {
                    List<String> items = new ArrayList<String>();
                    items.add(dBean.imageUrl);
                    ActFullScreen.start(caller, false);
                    MyApplication.instance.setPendingItems(items);
                }
            }
            break;
            case R.id.item_a3_download_btn: {
                // if file exist setunlocker and submit buy action
                LDUserInfo user = LDUserInfo.getCurrentUser();
                // With no user object the tap does nothing. Checks run in order: app version,
                // login, external storage, then either the existing task or a new purchase.
                if (null != user) {
                    // An app older than the item's required version code shows the update dialog
                    // and stops here.
                    if (DeviceInfo.getInstance().getVersionCode() < dBean.requiredVersionCode) {
                        new UpdateDialogHelper(caller, "unlocker");
                        return;
                    }
                    if (user.isLoggedIn()) {
                        DeviceInfo df = DeviceInfo.getInstance();
                        if (!df.isExternalStorageMounted()) {
                            showToast("");
                            return;
                        }
                        // An existing task of any state goes to StartDownload; only an item with
                        // no task starts the buy flow.
                        if ((downProxy.getTask(dBean.id,
                            ResourceType.unlocker)) != null) {
                            StartDownload(ResourceType.unlocker);
                        } else {
                            onSubmitBuy(user);
                        }
                    } else {
                        /**
                         * 没有登录
                         */
                        ActLoginPlatformSelection.show(caller, false);
                    }
                }
            }
            break;
            case R.id.im_un_copyright_owner_info_time: {
                ActUserInfo.show(caller, dBean.publisherId);
            }
            break;
            case R.id.gk_nonet_btn: {
                startFetchDetail();
            }
            break;
            default:
                break;
        }

    }

    /**
     * Code 1 shows the like count one above the last value given by updateZan and a dialog whose
     * cancel button opens the list of likes.
     */
    @Override
    public void onCompleteZan(final int code) {
        removeLoadingView();
        post(new Runnable() {

            @Override
            public void run() {
                if (code == 1) {
                    zanTxt.setText("" + (love + 1));
                    MessageDialog dialog = new MessageDialog(caller);
                    dialog.setDialogContent("\u5df2\u63d0\u4ea4\u8d5e\u6210\u529f\uff01");
                    dialog.setOnDialogEventListener(UnlockerDetailMainFragment.this);
                    dialog.visableCancelBtn();
                    dialog.setConfirmBtnName("");
                    dialog.setCancelBtnName("");
                    dialog.show();
                } else if (code == -1) {
                    onCancelBtnPressed();
                }
            }
        });
    }

    @Override
    public void onCompletedFetchDetailData(final ShowDetail bean) {
        // Runs on the UI thread because it builds views and swaps dBean, which the click handlers
        // read.
        caller.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dBean = bean;
                if (null != dBean) {

                    UnlocerDetailCommentFragment cFragment = null;
                    // The bean is also passed to the activity's second fragment, cast as the
                    // comment fragment, and to the activity itself.
                    if (null != caller && caller instanceof ActUnlockerDetail) {
                        cFragment = (UnlocerDetailCommentFragment) ((ActUnlockerDetail) caller)
                            .getSupportFragmentManager().getFragments().get(1);
                        cFragment.setDetailBean(dBean);
                        ((ActUnlockerDetail) caller)
                            .setWallpaperBean(dBean);
                    }
                    // A refresh started by refershCopyrightArea also redraws the control button
                    // and the comment fragment's title buttons, then clears the flag.
                    if (isRefersh) {
                        initControlBtns();

                        if (null != cFragment) {
                            cFragment
                                .updateTitleButtonsState(dBean.titleButtonsState);
                        }
                        isRefersh = false;
                    }
                    initViewAfterGetData();
                } else {

                    // A null bean goes to the failure handler with a fixed message; since it is
                    // not "nonet", no retry button appears.
                    onFailFetchDetailData("\u672a\u77e5\u9519\u8bef\u53d1\u751f,\u8bf7\u7a0d\u540e\u518d\u8bd5!");
                }
                // The content scroll view is shown and the loading and retry views hidden whether
                // or not a bean came back.
                View scrollView = rootView
                    .findViewById(R.id.detail_content_scroll_view);
                scrollView.setVisibility(View.VISIBLE);
                removeLoadingView();
                removeNonetView();
            }
        });
    }

    /**
     * The like dialog's confirm button does nothing here; only cancel has an action.
     */
    @Override
    public void onConfirmBtnPressed() {
    }

    /**
     * Creation order matters: caller and downProxy must be set before onViewCreated starts the
     * fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialized();
    }

    /**
     * The returned view is kept in rootView, which every lookup in this class goes through.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wallpaper_fragment,
            container, false);
        return rootView;
    }

    // 应用销毁的时候调用
    @Override
    public void onDestroy() {
        // Resources are released after the superclass has run its own teardown.
        super.onDestroy();
        releaseResource();
    }

    // 应用从界面移除，释放内存
    @Override
    public void onDetach() {
        // Released before the superclass detaches, while the fragment still has its activity.
        releaseResource();
        super.onDetach();
    }

    @Override
    public void onDownloadCancel(DownloadInfo info) {
    }

    @Override
    public void onDownloadComplete(final DownloadInfo info) {
        // Each download callback checks the id and resource type, so events for other tasks do not
        // change this button.
        if (null != dBean && info.id == dBean.id
            && ResourceType.fromTask(info) == ResourceType.unlocker) {
            post(new Runnable() {
                @Override
                public void run() {
                    downloadBtn.setProgreesVisibility(true);
                    downloadBtn.setProgress(100);
                    downloadBtn.setText("");
                    downloadBtn.setStateImg(R.drawable.ic_setting);
                    downloadBtn.setStateVisibility(true);
                    downloadBtn.setProgressFore(0);
                    // After a finished download the item is shared, a broadcast with this action
                    // tells receivers to update their resource counts, and the lock screen is
                    // started.
                    OpenShare();
                    Intent intent = new Intent();
                    intent.setAction("co.jaldera.showshow.updateResourceCount");
                    caller.sendBroadcast(intent);
                    setUnlocker();
                }
            });
        }

    }

    @Override
    public void onDownloadFail(DownloadInfo info) {
        // A failed download shows the item title as a toast and clears the button's progress and
        // state icon.
        if (null != dBean && info.id == dBean.id
            && ResourceType.fromTask(info) == ResourceType.unlocker) {
            post(new Runnable() {
                @Override
                public void run() {
                    DensityUtil
                        .showToast(dBean.title);
                    downloadBtn.setText("");
                    downloadBtn.setProgress(0);
                    downloadBtn.setStateVisibility(false);
                }
            });
        }
    }
    @Override
    public void onDownloadPause(final DownloadInfo info) {
        if (null != dBean && info.id == dBean.id
            && ResourceType.fromTask(info) == ResourceType.unlocker) {
            post(new Runnable() {
                @Override
                public void run() {
                    downloadBtn.setText("");
                    // With an unknown total size the bar keeps its last progress; only the icon
                    // and paused mode change.
                    if (info.totalSize != 0) {
                        percent = (int) (info.currentSize * 100 / info.totalSize);
                        downloadBtn.setProgress(percent);
                    }
                    downloadBtn.setStateImg(R.drawable.ic_start);
                    downloadBtn.setStateVisibility(true);
                    downloadBtn.setProgressFore(2);
                }
            });
        }

    }

    /**
     * Also checks info for null, unlike the other download callbacks.
     */
    @Override
    public void onDownloading(final DownloadInfo info) {
        if (null != info && null != dBean && info.id == dBean.id
            && ResourceType.fromTask(info) == ResourceType.unlocker) {
            post(new Runnable() {

                @Override
                public void run() {
                    // Before any bytes arrive the progress and state icon stay hidden; once data
                    // flows the pause icon, bar and downloading mode appear.
                    if (info.currentSize == 0) {
                        downloadBtn.setText("");
                        downloadBtn.setStateVisibility(false);
                        downloadBtn.setProgreesVisibility(false);
                    } else {
                        downloadBtn.setText("");
                        downloadBtn.setStateImg(R.drawable.ic_pause);
                        downloadBtn.setStateVisibility(true);
                        downloadBtn.setProgreesVisibility(true);
                        downloadBtn.setProgressFore(1);
                        if (info.totalSize != 0) {
                            percent = (int) (info.currentSize * 100 / info.totalSize);
                            downloadBtn.setProgress(percent);
                        }

                    }
                }
            });
        }
    }

    /**
     * Only the exact response "nonet" shows the retry button; any other failure just hides the
     * loading view.
     */
    @Override
    public void onFailFetchDetailData(String response) {
        removeLoadingView();
        if (null != rootView) {
            if (!TextUtils.isEmpty(response) && "nonet".equals(response)) {
                getNonetView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailGetGrabData() {
        removeLoadingView();
    }

    /**
     * status selects the outcome. 3 counts as a success whose msg is the save path, so the task is
     * added and started. 0 shows msg in a dialog. 2 opens the charge dialog without hiding the
     * loading view. Any other value does nothing.
     */
    @Override
    public void onFailPurchaseUnlockerOrWallpaper(int status, final String msg) {

        if (status == 3) {
            removeLoadingView();
            post(new Runnable() {
                @Override
                public void run() {
                    MessageDialog dialog = new MessageDialog(caller);
                    dialog.setDialogGravity(Gravity.LEFT);
                    dialog.setDialogContent("\u606d\u559c\u60a8  , \u83b7\u53d6\u6210\u529f !\n\n\u6b63\u5728\u4e0b\u8f7d\u4e2d,\u8bf7\u7a0d\u5019...");
                    dialog.show();
                    // The task must be added before StartDownload runs, because StartDownload
                    // returns early when the manager has no task.
                    addDownLoadTask(msg);
                    StartDownload(ResourceType.unlocker);
                }
            });
        } else if (status == 0) {
            removeLoadingView();
            post(new Runnable() {
                @Override
                public void run() {
                    MessageDialog dialog = new MessageDialog(caller);
                    dialog.setDialogContent(msg);
                    dialog.show();
                }
            });
        } else if (status == 2) {
            post(new Runnable() {
                @Override
                public void run() {
                    ChargeDialogHelper
                        .showChargeDialog(caller, "");
                }
            });
        }
    }

    /**
     * A "repeat" error shows the same dialog as a successful like; "nonet" shows a toast; other
     * errors only hide the loading view.
     */
    @Override
    public void onFailZan(final String error) {
        removeLoadingView();
        post(new Runnable() {
            @Override
            public void run() {
                if (error.equalsIgnoreCase("repeat")) {
                    MessageDialog dialog = new MessageDialog(caller);
                    dialog.setDialogContent("\u5df2\u63d0\u4ea4\u8d5e\u6210\u529f\uff01");
                    dialog.show();
                } else if ("nonet".equalsIgnoreCase(error)) {
                    ToastUtil.show(getActivity(), "");
                }
            }
        });
    }

    /**
     * Called when the server needs a login; opens platform selection with the same flag the
     * download button uses.
     */
    @Override
    public void onNoLogin() {
        removeLoadingView();
        ActLoginPlatformSelection.show(caller, false);

    }

    @Override
    public void onNoNet() {
        removeLoadingView();
        ToastUtil.show(caller, "");
    }

    /**
     * The listener is added on every resume and removed only in releaseResource.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (downProxy != null) {
            downProxy.addListener(this);
        }

    }

    /**
     * A newly started download hides the bar and state icon until onDownloading reports bytes.
     */
    @Override
    public void onStartDownload(final DownloadInfo info) {
        if (null != dBean && info.id == dBean.id
            && ResourceType.fromTask(info) == ResourceType.unlocker) {
            post(new Runnable() {
                @Override
                public void run() {
                    downloadBtn.setText("");
                    downloadBtn.setProgreesVisibility(false);
                    downloadBtn.setStateVisibility(false);
                }
            });
        }

    }

    @Override
    public void onStartFetchDetailData() {
        showLoadingView();
    }

    @Override
    public void onStartGetGrabData() {
    }

    @Override
    public void onStartZan() {
        showLoadingView();
    }

    /**
     * Each result replaces the owner list adapter; the list is made non-focusable after being
     * shown.
     */
    @Override
    public void onSuccessGetGrabData(final List list) {
        post(new Runnable() {
            @Override
            public void run() {
                ownlistView.setVisibility(View.VISIBLE);
                ownlistView.setFocusable(false);
                grabAdapter = new UserListAdapter(list);
                ownlistView.setAdapter(grabAdapter);
            }
        });
    }

    /**
     * url is the save path for the new task; adding it and then calling StartDownload moves the
     * task on from whatever state the manager gives it.
     */
    @Override
    public void onSuccessPurchaseUnlockerOrWallpaper(int type, final String url) {
        removeLoadingView();
        post(new Runnable() {
            @Override
            public void run() {
                addDownLoadTask(url);
                StartDownload(ResourceType.unlocker);
            }
        });
    }

    /**
     * The fetch starts before the listeners are wired, and its result is applied later on the UI
     * thread.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startFetchDetail();
        initView();
    }

    /**
     * Fetches the detail again through post; the next result redraws the control button and title
     * buttons because isRefersh is set first.
     */
    public void refershCopyrightArea() {
        post(new Runnable() {
            @Override
            public void run() {
                isRefersh = true;
                execute(WallpaperDetailByIdFetcher
                    .create(getPicId(), getPicType()).setListener(
                        UnlockerDetailMainFragment.this));
            }
        });
    }

    /**
     * Public entry point also used by the retry button. It hides the loading view and, with a
     * network, starts the fetch and hides the retry button; without one it shows only the retry
     * button.
     */
    public final void startFetchDetail() {
        removeLoadingView();
        if (DeviceInfo.getInstance().isNetworkConnected()) {
            execute(WallpaperDetailByIdFetcher.create(getPicId(),
                getPicType()).setListener(this));
            removeNonetView();
        } else {
            getNonetView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores count as the base for the next successful like, hides the like icon, and shows the
     * number in its place.
     */
    public void updateZan(final int count) {
        post(new Runnable() {
            @Override
            public void run() {
                love = count;
                View zanimg = getView().findViewById(R.id.item_a3_zan_img);
                zanimg.setVisibility(View.GONE);
                zanTxt.setText(String.valueOf(count));
                zanTxt.setVisibility(View.VISIBLE);
            }
        });
    }

}
