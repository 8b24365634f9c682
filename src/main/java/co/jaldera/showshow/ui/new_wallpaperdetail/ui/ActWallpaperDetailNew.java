/*
 * Shows one wallpaper's detail page and lets the user download, preview, apply, like, comment on
 * and share it. onCreate inflates the layout, runs initVariables and starts an asynchronous detail
 * fetch. A successful fetch makes initComplonents store _detailBean and build the rest of the
 * page: ads, comment list, related-downloads grid, labels, author head, title bar and the blurred
 * header. Until that happens _detailBean is null, and the download callbacks skip their button
 * updates. Download state comes from the shared download manager and is mirrored on two
 * DownloadButtons, one for the wallpaper file and one for an APK. A downloaded file is applied by
 * sending an ordered broadcast.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ad.AdAction;
import co.jaldera.showshow.ad.AdBean;
import co.jaldera.showshow.ad.AdDatabaseHelper;
import co.jaldera.showshow.ad.AdManager;
import co.jaldera.showshow.ad.AdStatRequest;
import co.jaldera.showshow.ad.AdUpdateListener;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.category2.WallpaperDownloadRequest;
import co.jaldera.showshow.category2.WallpaperUseRequest;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.dialog.lock.UnlockDialog;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.fetch.RelationFetchDelegate;
import co.jaldera.showshow.fetch.RelationFetcher;
import co.jaldera.showshow.livewallpaper.LiveWallpaperSwitchListener;
import co.jaldera.showshow.livewallpaper.LiveWallpaperSwitcher;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.CommonUtils;
import co.jaldera.showshow.global.EmojiExproessFragment;
import co.jaldera.showshow.global.FileUtils2;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.global.SplashSettings;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.global.UpdateDialogHelper;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.social.CommentSubmitListener;
import co.jaldera.showshow.social.DeleteWallpaperListener;
import co.jaldera.showshow.social.DeleteWallpaperTask;
import co.jaldera.showshow.social.HideWallpaperListener;
import co.jaldera.showshow.social.HideWallpaperTask;
import co.jaldera.showshow.social.SubmitCommentTask;
import co.jaldera.showshow.social.WallpaperDetailFetcher;
import co.jaldera.showshow.social.WallpaperDetailListener;
import co.jaldera.showshow.social.ZanListener;
import co.jaldera.showshow.social.ZanTask;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.ui.ActDownloadRelation;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.comment.ActAppreciate;
import co.jaldera.showshow.ui.new_lockdetail.ui.ActLockDetailNew;
import co.jaldera.showshow.ui.new_wallpaperdetail.adapter.AdapterDownloadRelation;
import co.jaldera.showshow.ui.new_wallpaperdetail.NotifyDataSetChangedListener;
import co.jaldera.showshow.ui.new_wallpaperdetail.model.WallpaperNewDetailBean;
import co.jaldera.showshow.ui.new_wallpaperdetail.tools.FastBlur;
import co.jaldera.showshow.ui.wallpaper.ActFullScreenPreView;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.wallpaper.LDWallpaperInfo;
import co.jaldera.showshow.view.DownloadButton;
import co.jaldera.showshow.view.DownloadButtonState;
import co.jaldera.showshow.view.DownloadNotification;
import co.jaldera.showshow.view.HeadView;
import co.jaldera.showshow.view.ConfirmDialogListener;
import co.jaldera.showshow.view.PreviewButton;
import co.jaldera.showshow.wxapi.WXEntryActivity;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActWallpaperDetailNew extends BaseActivity implements View.OnClickListener , DownloadListener,WallpaperDetailListener,AdUpdateListener,LiveWallpaperSwitchListener,RelationFetchDelegate{
	
	/**
	 * Action answered by WallpaperDetailReceiver, which applies the wallpaper with fromWhere 1 and
	 * records the download.
	 */
	public static final String ACTION_SET_WALLPAPER = "action_set_wallpaper";// 设置壁纸
	/**
	 * Holds the fetched detail and stays null until initComplonents runs. Many handlers
	 * dereference it without a check, so they depend on the views they hang on being wired only
	 * after the fetch succeeds.
	 */
	WallpaperNewDetailBean _detailBean;
	/**
	 * A tap on setWallpaperBtn is ignored while its label equals this text. StartDownload and
	 * downloading write the same text as a literal, so the check only works while the two match.
	 */
	private static final String STATE_BUSY = "正在忙碌中...";
	/**
	 * Intent extra key that show writes and getWallpaperId reads.
	 */
	private static final String EXTRA_ID = "wallpaperid";
	/**
	 * Starts as NO_OP and setMoveToBottomDelegate swaps null for NO_OP, so the field is never
	 * null.
	 */
	BottomActionListener moveToBottomDelegate = BottomActionListener.NO_OP; // 到达底部监听器
	/**
	 * sendComment calls this after a comment is posted. Like the field above, it is never null
	 * because setNotifyDataDelegate replaces null with Null.
	 */
	NotifyDataSetChangedListener notifyDataListener = NotifyDataSetChangedListener.Null;
	private BottomScrollView scrollContainer;
	ImageView blurImage;
	/**
	 * Set by onSwitchWallPaperComplete for any fromWhere other than 1. It is cleared once the
	 * success dialog has been shown, either from the posted runnable or later in onResume.
	 */
	boolean isDisplayDialog;
	@SuppressWarnings("rawtypes")
	private List _eBeans;
	/**
	 * Shared download manager taken in initVariables. This activity is added as its listener in
	 * onResume and removed in release.
	 */
	private DownloadManager2 downProxy;
	private RelationFetcher _downloadRelationStore;
	/**
	 * Holds the static LiveWallpaperSwitcher instance, whose listener registAllDelegate points at
	 * this activity.
	 */
	LiveWallpaperSwitcher switchPaperStore;
	public View loadingView; // 加载中的加载界面
	View noNetView; // 未网络链接界面
	View containerView;
	View bottomView; // 分享 评论 下载的界面
	TextView txtZanCount;
	/**
	 * While true, the back key closes the comment input bar instead of leaving the page.
	 */
	boolean isChangeCommentInputView = false;//是否是评论状态
	private View downloadBtnContainer;
	private View commentInputContainer;//评论输入框容器
	DownloadButton setWallpaperBtn;//设置壁纸按钮
	private View downloadApkBtnContainer;
	private View downloadPaperBtnContainer;
	DownloadButton downloadApkBtn;//下载Apk按钮
	private View shareContainer;
	private View commentBtn;
	private View moreCommentBtn;
	private EditText commentinputEdit;
	EmojiExproessFragment emojisFrag;
	private ImageView expressBtn;
	private View sendBtn;
	GridView downloadRelationGridView;//相关下载的壁纸
	private Button workZanView;//点赞按钮
	private ImageView blurSubImage;
    private PreviewButton  previewBtn;
    private FrameLayout adCloseBtn;
    private View changeLockView;
    private ImageView adImg;
    private TextView adTitle;
    private TextView adContent;
    private View   adView;
    private SplashSettings prefHelper;
    private AdBean  _adBean;
    private AdDatabaseHelper  dbHelper;
    private AdManager adHelper;
    private WallpaperDetailReceiver  mReceiver;
    /**
     * Set in initVariables from CommonUtils. While it is false, go2DownorFlash only shows a toast.
     */
    private boolean wallPaperSupport = false;
    /**
     * paperId and strUUid are cached by initCommentListView for the "more comments" button. They
     * stay 0 and null until then.
     */
    private long paperId = 0;
    private String strUUid;
    ProgressBar  loadingBar;
    /**
     * True while a preview tap has started a download. onDownloadComplete then opens the
     * full-screen preview, and shareWallpaper skips its request.
     */
    boolean fromPreview = false;
    /**
     * updateBeanReceiver listens for this action and marks the current bean as unlocked.
     */
    public static final String ACTION_UPDATEBEAN = "co.lvodu.updatebean.ACTION"; //更新WallpaperNewDetailBean
    
    void doPreviewStep(){
    	// If the file is already on disk, the full-screen preview opens right away. Otherwise
    	// fromPreview is set and the download starts, so the preview opens from
    	// onDownloadComplete.
    	if(this.isDownloaded(_detailBean, ResourceType.WallPaper)){
    		// 全屏预览
    		ActFullScreenPreView.show(this, MyApplication.instance.getDownloadManager().getTask(_detailBean._wallpaperId, ResourceType.WallPaper).savePath, _detailBean._wallpaperId, _detailBean._unlockId, _detailBean._displayImg);
    		 // The receiver is unregistered first, ignoring the error when it was not registered,
    		 // so repeated previews keep a single registration.
    		 try {
					try {
						unregisterReceiver(updateBeanReceiver);
					} catch (Exception ignored) {
					}
					registerReceiver(updateBeanReceiver,new IntentFilter(ACTION_UPDATEBEAN));
				 }catch(Exception e){
					  
				 }
    	}else{
    		// Setting the flag before the download starts lets onDownloadComplete know to open the
    		// preview.
    		fromPreview = true;
    		   //快速预览
    	    	this.postDelayed(new Runnable() {
				   public void run() {
					   // fromWhere 1 marks a preview or receiver origin, for which
					   // onSwitchWallPaperComplete shows no success dialog.
					   go2DownorFlash(_detailBean, 1);
				}
		    	}, 0);
    	}
	}

	final long getWallpaperId() {
		// Returns -1 when the launching intent carries no id.
		return getIntent().getLongExtra(EXTRA_ID, -1);
	}

	final void go2AllZan(String wallpaperId) {
		// Opens the list of users who liked this wallpaper. The values "11" and "1" are passed
		// through as they stand.
		ActAppreciate.show(this, wallpaperId,String.valueOf(11), "1");

	}
	
	/**
	 * Registered while the full-screen preview is open. Setting _isUnlocker makes doChangeLock
	 * open the lock detail page instead of the unlock dialog.
	 */
	private final BroadcastReceiver  updateBeanReceiver = new BroadcastReceiver() {
		 @Override 
		 public void onReceive(Context context, Intent intent)  
		 { 
			 // Guards against broadcasts that arrive before the detail fetch has finished.
			 if(_detailBean != null){
				 _detailBean._isUnlocker  = true; 
			 }
		 } 
	 };
	 
   
    /**
     * The checks run in a fixed order: live-wallpaper support, then the minimum app version, then
     * whether the file is downloaded. A downloaded file is applied at once; otherwise the download
     * is started. fromWhere is 1 for preview or receiver calls and 2 for the set-wallpaper button,
     * and it is passed on to onSwitchWallPaperComplete.
     */
    final void go2DownorFlash(WallpaperNewDetailBean bean, int fromWhere){
    		
        	// Without a live wallpaper engine nothing can be applied, so a custom bottom toast is
        	// shown and no download starts.
        	if(!wallPaperSupport){
        		View view = getLayoutInflater().inflate(R.layout.item_toast_repeat_click, null);
        		TextView view2 = (TextView) view.findViewById(R.id.toast_text);
        		view2.setText("您的手机不支持动态壁纸- -！");
        		Toast toast = new Toast(ActWallpaperDetailNew.this);
        		toast.setGravity(Gravity.BOTTOM, 0, 80);
        		toast.setDuration(Toast.LENGTH_LONG);
        		toast.setView(view);
        		toast.show();
        		return;
        	}
        	// 客户端版本过低时提示升级
        	if (DeviceInfo.getInstance().getVersionCode() < bean._minSupportAppCode) {
        		new UpdateDialogHelper(ActWallpaperDetailNew.this,"wallpaper");
    			return;
    		}
        	if (this.isDownloaded(bean, ResourceType.WallPaper)) {
    			try {
					// The thumbnail is saved as "<id>.jpg" in both branches. A failure is only
					// printed, so applying or downloading still goes ahead.
					FileUtils2.decodeAndSaveThumbnail(bean._displayImg,
							getWallpaperId()+".jpg");
				} catch (Exception e) {
					e.printStackTrace();
				}
    			 //切换动态壁纸
        		  LiveWallpaperSwitcher wallpaperStore = this.switchPaperStore;
        		  long  id = bean._wallpaperId;
        		  // The task is read again from the application's manager to get the saved path.
        		  // If there is no task, or its file is gone, nothing is applied and no callback
        		  // fires.
        		  DownloadInfo task = MyApplication.instance.getDownloadManager().getTask(id, ResourceType.WallPaper);
        	     if(task != null){
        		 String  localPath = task.savePath;
				  File  file = new File(localPath);
				  if (file.exists()) {
					wallpaperStore.listener.onStartSwitchWallPaper();
					Intent intent = new Intent();
					intent.setAction("co.jaldera.showshow.setLDWallpaper");
					intent.putExtra("ldFile", localPath);
					intent.putExtra("ldShowView", true);

					// The task id is sent as a string extra.
					intent.putExtra("ldId",task.id+"");
					intent.putExtra("ldIconUrl", task.iconUrl);// 预览路径
					intent.putExtra("ldName", task.name);
					
					
					intent.putExtra("ldSaveData",true);
					if (bean != null) {
						intent.putExtra("ldAuthor",bean._userBean.nickname);
						intent.putExtra("ldUserId",bean._wallpaperId);
					}
					// Sent as an ordered broadcast through the application context, so receivers
					// with a higher filter priority see it first.
					ContextHolder.appContext.sendOrderedBroadcast(intent, null);
					// The task id is recorded as the current wallpaper in the app settings.
					AppSettings.getInstance().setCurrentWallpaperId(task.id);// 设置当前壁纸

					// 成功后运行回调
					wallpaperStore.listener.onSwitchWallPaperComplete(fromWhere);
				  }
        	     } 
        	     // Cleared even when no file was found, so a later download completion does not
        	     // open the preview.
        	     fromPreview = false;
        	} else {
        		DeviceInfo device = DeviceInfo.getInstance();
				// The download needs external storage, so without it the method shows a toast and
				// returns before queuing anything.
				if (!device.isExternalStorageMounted()) {
					ToastUtil.show(this,"请检查是否插入sd卡");
					return;
				}
        		try {
					FileUtils2.decodeAndSaveThumbnail(bean._displayImg,
							getWallpaperId()+".jpg");
				} catch (Exception e) {
					e.printStackTrace();
				}
    			// The wallpaper button passed here is the one that shows the download progress.
    			StartDownload(ResourceType.WallPaper,setWallpaperBtn);
    			
        		
        	}
    }
	/**
	 * Every call adds a task for the requested type, reads the task back and acts on its state. A
	 * running task is cancelled, a paused one resumed through setTaskPath with the bean's md5, and
	 * a waiting one only shown as busy. An errored task, or one whose extra differs from _vercode,
	 * is reset and restarted. A complete task with a matching version falls through every branch.
	 */
	final void StartDownload(ResourceType resourceType ,DownloadButton  downloadButton) {
		if (ResourceType.WallPaper == resourceType) {
			downProxy.addTask(_detailBean.getDownloadWallpaperBean(_detailBean));
		}
		if (ResourceType.Apk == resourceType) {
			downProxy.addTask(_detailBean.getDownloadApkBean(_detailBean));
	    }
		long id = getWallpaperId();
		DownloadInfo info = downProxy.getTask(id, resourceType);
		// For example, a second tap during a download lands here: the label becomes the pause text
		// and cancelTask stops the transfer.
		if (info.state == DownloadState.Downloading) {  //正在下载->暂停下载
		if(downloadButton != null){
			downloadButton.setText("暂停");
			downloadButton.setProgreesVisibility(true);
			downloadButton.setStateImg(R.drawable.button_stop);
			downloadButton.setStateVisibility(true);
			// The progress foreground values are paired with the button image: 1 with the stop
			// image, 2 with the continue image and 0 with the finished image.
			downloadButton.setProgressFore(1);
		}
			downProxy.cancelTask(id, resourceType);
			
		}else if(info.state == DownloadState.Pause){ //暂停中->继续下载
		if(downloadButton != null){
			downloadButton.setText("继续");
			downloadButton.setProgreesVisibility(true);
			downloadButton.setStateImg(R.drawable.button_continue);
			downloadButton.setStateVisibility(true);
			downloadButton.setProgressFore(2);
		}
			downProxy.setTaskPath(id, resourceType, _detailBean._md5);
			
			
		}else if (info.state == DownloadState.Waiting) {  //等待状态
		if(downloadButton != null){
			downloadButton.setProgreesVisibility(false);
			downloadButton.setText("正在忙碌中...");
			downloadButton.setStateVisibility(false);
		}
			
			
		}else if (info.state == DownloadState.Error || !info.extra.equals(_detailBean._vercode)) {
			// 遇到错误或版本变化时重启下载
			downProxy.resetTask(info);
			downProxy.setTaskPath(id, resourceType, _detailBean._md5);
		if(downloadButton != null){
			downloadButton.setText("正在忙碌中...");
			downloadButton.setStateVisibility(false);
			downloadButton.setProgreesVisibility(false);
		}
			
		}
	
	}

	final void showDownloadRelationView() {
		// This and showNoDownloadRelationView toggle the related-downloads area between its grid
		// and its empty view.
		findViewById(R.id.layout_wallpaperdetailnew_downloadrelation_data)
				.setVisibility(View.VISIBLE);
		findViewById(R.id.layout_wallpaperdetailnew_downloadrelation_nonetview)
				.setVisibility(View.GONE);
	}

	final void showNoDownloadRelationView() {
		findViewById(R.id.layout_wallpaperdetailnew_downloadrelation_data)
				.setVisibility(View.GONE);
		findViewById(R.id.layout_wallpaperdetailnew_downloadrelation_nonetview)
				.setVisibility(View.VISIBLE);
	}
	 
	/**
	 * Called on the UI thread for each progress callback. While nothing has arrived yet the button
	 * shows the busy state; once bytes arrive it shows pause, and when the size is known it also
	 * shows a percentage.
	 */
	final void downloading(DownloadButton  downloadButton ,DownloadInfo info) {
			if (info.sizeLoaded != 0) {  //下载中->显示暂停
				if(downloadButton != null){
					downloadButton.setText(" 暂停  ");
					downloadButton.setStateImg(R.drawable.button_stop);
					downloadButton.setStateVisibility(true);
					downloadButton.setProgreesVisibility(true);
					downloadButton.setProgressFore(1);
				}
				if (info.size != 0) {
        					// The percentage is computed in long before the cast, so large sizes
        					// do not overflow; for example 3,000,000 of 12,000,000 bytes gives 25.
        					// The size check avoids a division by zero.
        					int progress = (int) (100 * info.sizeLoaded / info.size);
        					if(downloadButton != null){
        						downloadButton.setProgress(progress);
        					}
        					
        					//发送进度
        					Intent intent = new Intent();
        					intent.setAction("action_with_data");
        					intent.putExtra("progress_data", progress);
        					sendOrderedBroadcast(intent, null);
				}
			} else {
				if(downloadButton != null){
					downloadButton.setText("正在忙碌中...");
					downloadButton.setStateVisibility(false);
					downloadButton.setProgreesVisibility(false);
				}
				
				
			}
		}
	 
	
	/**
	 * Shows the continue state and keeps the last percentage. The size guard skips the update
	 * instead of dividing by zero.
	 */
	final void downloadPause(DownloadButton  downloadButton ,long size, long sizeLoaded) {
		if(downloadButton != null){
				downloadButton.setText(" 继续   ");
				if (size != 0)
					downloadButton.setProgress((int) (100 * sizeLoaded / size));
				
				downloadButton.setStateImg(R.drawable.button_continue);
				downloadButton.setStateVisibility(true);
				downloadButton.setProgressFore(2);
				}
	}
	
	/**
	 * Runs 100 ms later and replaces the grid's adapter with a new one over the given list.
	 * Columns are sized as (screen width − 3 spacings) / 2, with items 5/4 as tall; for example
	 * 1080 px and 20 px spacing give 510 px columns and 637 px items.
	 */
	final void initDownloadRelationGridView(final List downloadRelationData) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				AdapterDownloadRelation adapter = new AdapterDownloadRelation(ActWallpaperDetailNew.this, downloadRelationData);
				int wid = DensityUtil.getScreenWidth(ActWallpaperDetailNew.this);
				   int spaces = (int) getResources().getDimension(R.dimen.spaces_download_relation);
				   wid = (wid  - 3*spaces)/2;
				   AbsListView.LayoutParams params = new AbsListView.LayoutParams(wid, wid * 5 / 4);
		        downloadRelationGridView.setColumnWidth(wid);
		        downloadRelationGridView.setColumnWidth(wid);
		        downloadRelationGridView.setStretchMode(GridView.NO_STRETCH);
		        downloadRelationGridView.setNumColumns(2);
		    
		        downloadRelationGridView.setAdapter(adapter);
		        adapter.setColumnWidth(params);
			}
		}, 100);
	}
	/**
	 * Puts the button in its finished state at 100 %. For the APK text, the image set here is then
	 * replaced on downloadApkBtn with the install image.
	 */
	final void downloadComplete(DownloadButton  downloadButton , String text) {
		if(downloadButton != null){
			downloadButton.setProgreesVisibility(true);
			downloadButton.setProgress(100);
			downloadButton.setText(text);
			downloadButton.setStateImg(R.drawable.button_set_as_wallpaper);
			downloadButton.setStateVisibility(true);
			downloadButton.setProgressFore(0);
		}
					// The text is compared with the literal that onDownloadComplete passes for APK
					// tasks.
					if(text.equals("安装到本地")){
						downloadApkBtn.setStateImg(R.drawable.button_install);
					}
				}

	/**
	 * Resets the progress to 0 and hides the state image, but keeps the progress bar's visibility
	 * as it was.
	 */
	final void downloadFail(DownloadButton  downloadButton ) {
		if(downloadButton != null){
				downloadButton.setText("下载失败");
				downloadButton.setProgress(0);
				downloadButton.setStateVisibility(false);
		}
	}
	/**
	 * Not the same as StartDownload: this one only switches the button to busy when the manager
	 * reports that a task has started.
	 */
	final void startDownload(DownloadButton  downloadButton) {
		if(downloadButton != null){
			downloadButton.setText(STATE_BUSY);
			downloadButton.setProgreesVisibility(false);
			downloadButton.setStateVisibility(false);
		}
	}

    /**
     * The comment fragment is replaced each time, with the wallpaper id, the author's user id and
     * the value 5. The page's id and author are cached here for the "more comments" screen.
     */
    private void initCommentListView(final WallpaperNewDetailBean _detailBean){
        // Nothing is done once the activity is finishing, because the fetch callback can arrive
        // after the user has left.
        if(this.isFinishing()){
            return;
       }
       FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
       paperId = getWallpaperId();
       strUUid = _detailBean._userBean.userId;
       ft.replace(R.id.activity_wallpaperdetailnew_commentlistview, FragWallpaperDetailNewComment.getInstance(getWallpaperId(), _detailBean._userBean.userId,5));
       ft.commit();   
   }

	
	/**
	 * Ads are hidden when the user has not joined or the database holds none. Otherwise every ad
	 * with show type 1 gets a SHOW stat request (its responses are ignored) and is collected, and
	 * only the first collected one is displayed. Runs at setup and again from OnSuccess when the
	 * ads are updated.
	 */
	final void initAdView2(){
		List<AdBean>  adList = dbHelper.queryAll();
		List<AdBean>  needShow = new ArrayList<AdBean>();
		if(!prefHelper.isJoined() ||  adList == null || adList.size() <= 0 ){//未加入计划
			adView.setVisibility(View.GONE);
		}else{
			adView.setVisibility(View.VISIBLE);
			for(AdBean  b : adList){
			  if(b.getShowType() == 1){
				AdStatRequest.create(b.getAdId(),AdAction.SHOW).build(new HttpCallback() {
					
					@Override
					public void onStart() {
					}
					
					@Override
					public void onResponse(JSONObject json) {
					}
					
					@Override
					public void onError(String error) {
					}
					
					@Override
					public void onErrorWithCallbackStatus(String err, String status) {
					}
				});
				needShow.add(b);
			  }
			  
			}
			// The view was made visible above, so it is hidden again when no ad has show type 1.
			if(needShow.isEmpty()){
				adView.setVisibility(View.GONE);
				return;
			}
			// Kept for the ad click handler, which builds a DownloadNotification from it.
			_adBean = needShow.get(0);
			AdBean b = needShow.get(0);
			ActWallpaperDetailNew.this.displayImage(b.getIcon(), adImg);
			adTitle.setText(b.getTitle());
			adContent.setText(b.getDesc());
		}
		
	}
	
	/**
	 * Builds a 40 dp square author head with a sex badge of 17/40 by 5/12 of that size; for
	 * example 120 px gives 51 × 50 px. The profession is shown only when _isShowJob is set, and
	 * "noProfession" is sent otherwise.
	 */
	private void initAuthorHead(LinearLayout container,WallpaperNewDetailBean bean){
		HeadView authorHead = new HeadView(this);
		int hw = DensityUtil.dip2px(this, 40);
				authorHead.setHeadFrameLayout(hw, hw);
				authorHead.setHeadImageLayout(hw,hw);
				authorHead.setSexLayout((hw*17/40), hw*5/12);  
				container.addView(authorHead);
					String job = "noProfession";
					if (bean._isShowJob) {
						job = bean._userBean.profession;
					}
				authorHead.setUserInfo(ItemFactory.createNormal(bean._userBean.sex,bean._userBean.avatar,job,bean._userBean.level));
				container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads _detailBean when tapped, not the bean captured at setup.
						ActUserInfo.show(ActWallpaperDetailNew.this, _detailBean._userBean.userId);
					}
				});
	}
	
	/**
	 * Reaching the bottom asks the relation fetcher for its next page. The field is read at scroll
	 * time, so registAllDelegate must already have created it.
	 */
	private void initBottomScrollView(){
		
		// 滚动界面到底部监听器
				scrollContainer
						.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
							@Override
							public void onScrollBottomListener(boolean isBottom) {
								// 异步获取下载相关数据
								if (isBottom) {
									_downloadRelationStore.loadNextPage();
								}
							}
						});
	}
	
	 private final void initEmojis()
	    {
	        // The fragment comes from the layout. commentinputEdit must be looked up before this
	        // call, because the emoticons are bound to it.
	        emojisFrag = (EmojiExproessFragment)getSupportFragmentManager().findFragmentById(R.id.activity_wallpaperdestailnew_faceview);
	        _eBeans = Emoticon.defaultEmoticons();
	        emojisFrag.setEmojiData(_eBeans, commentinputEdit);
	    }
	
	 private final void initDownloadBar()
	    {
	    	loadingBar = (ProgressBar) this.findViewById(R.id.layout_wallpaperdetailnew_downloadrelation_dowbar);
	    }

	/**
	 * Called once on the UI thread after a successful fetch; a null bean leaves the page
	 * untouched. The bean is stored first because the helpers below read _detailBean.
	 * initDownloadStatu needs downProxy from initVariables, and registAllDelegate must run before
	 * refresh, which uses the fetcher it creates.
	 */
	final void initComplonents(WallpaperNewDetailBean bean) {
		if (bean == null) {
			return;
		}
		
		this._detailBean = bean;
		scrollContainer = (BottomScrollView) findViewById(R.id.activity_wallpaperdetailnew_scrollview);
		blurImage = (ImageView) findViewById(R.id.activity_wallpaperdetailnew_blur_imageview);
		previewBtn = (PreviewButton) findViewById(R.id.show_wallpaper_detail_preview_wallpaper);
		previewBtn.setOnClickListener(this);
		moreCommentBtn = findViewById(R.id.activity_wallpaperdetailnew_morecomment);
		moreCommentBtn.setOnClickListener(this);
		blurSubImage = (ImageView) findViewById(R.id.layout_paper_sub_img);
		blurSubImage.setOnClickListener(this);
		LinearLayout authorHeadContainer = (LinearLayout) findViewById(R.id.wallpaper_author_head_container);
		LinearLayout labelContainer = (LinearLayout) findViewById(R.id.wallpaper_label_container);
		downloadRelationGridView = (GridView) findViewById(R.id.layout_wallpaperdetailnew_downloadrelation_grview);
		workZanView = (Button) findViewById(R.id.wallpaper_work_zan);
		boolean zan = bean._isRate;
		// The pressed state marks whether the user has already liked this wallpaper.
		workZanView.setPressed(zan);
		txtZanCount = (TextView) findViewById(R.id.wallpaper_txt_zan);
		workZanView.setOnClickListener(this);
		// The like count is formatted into a string resource.
		txtZanCount.setText(getResources().getString(R.string.str_wallpaperdetailnew_zancount, bean._likeCount));
		TextView wallpaperIndex = (TextView) findViewById(R.id.wallpaper_wallpaper_index);
		wallpaperIndex.setText("壁纸ID:"+_detailBean._wallpaperId);
		TextView wallpaperIndex2 = (TextView) findViewById(R.id.wallpaper_wallpaper_index_tv);
		wallpaperIndex2.setText("壁纸ID:"+_detailBean._wallpaperId);
		changeLockView = findViewById(R.id.layout_wallpaper_changelock);
		changeLockView.setOnClickListener(this);
		adView = findViewById(R.id.wallpaper_ad_view);
		adView.setOnClickListener(this);
		adImg = (ImageView) findViewById(R.id.wallpaper_ad_image);
		adTitle = (TextView) findViewById(R.id.wallpaper_ad_title);
		adContent = (TextView) findViewById(R.id.wallpaper_ad_content);
		adCloseBtn = (FrameLayout) findViewById(R.id.layout_ad_close);
		adCloseBtn.setOnClickListener(this);
		downloadBtnContainer = findViewById(R.id.layout_wallpaperdetail_download_container);
		commentInputContainer = findViewById(R.id.layout_wallpaperdetail_commentinputcontainer);
		setWallpaperBtn = (DownloadButton) findViewById(R.id.layout_wallpaperdetailnew_wallpaper_setwallpaper);
		setWallpaperBtn.setStateImg(R.drawable.button_set_as_wallpaper);
		setWallpaperBtn.setText("设为壁纸");
		setWallpaperBtn.setProgress(100);
		setWallpaperBtn.setProgressFore(0);
		setWallpaperBtn.setOnClickListener(this);
		initDownloadStatu(bean,ResourceType.WallPaper,setWallpaperBtn);
		downloadApkBtnContainer = findViewById(R.id.layout_wallpaperdetailnew_apk_downloadcontainer);
		downloadPaperBtnContainer = findViewById(R.id.layout_wallpaperdetailnew_wallpaper_downloadcontainer);
		downloadApkBtn = (DownloadButton) findViewById(R.id.layout_wallpaperdetailnew_apk_download);
		// A bean with an APK URL shows only the APK button. Without one, only the set-wallpaper
		// button container is shown.
		if(!TextUtils.isEmpty(bean._downApkFileUrl)){
			//更新状态
			downloadApkBtn.setStateImg(R.drawable.button_download);
			downloadApkBtn.setText("下载使用");
			downloadApkBtn.setOnClickListener(this);
			downloadPaperBtnContainer.setVisibility(View.GONE);
			initDownloadStatu(bean,ResourceType.Apk,downloadApkBtn);
		}else{
			downloadApkBtnContainer.setVisibility(View.GONE);
			downloadPaperBtnContainer.setVisibility(View.VISIBLE);
		}
		
	
		shareContainer = findViewById(R.id.layout_wallpaperdetail_share);
		shareContainer.setOnClickListener(this);
		commentBtn = findViewById(R.id.wallpaper_work_comment);
		commentBtn.setOnClickListener(this);
		expressBtn = (ImageView) findViewById(R.id.layout_wallpaperdetailnew_comment_expressimg);
		expressBtn.setOnClickListener(this);
		sendBtn = findViewById(R.id.layout_wallpaperdetailnew_comment_send);
		sendBtn.setOnClickListener(this);
		commentinputEdit = (EditText) findViewById(R.id.layout_wallpaperdetailnew_comment_edit);
		commentinputEdit.setOnClickListener(this);
        initEmojis();	   
		// 初始化下滚监听器
		initBottomScrollView();
		// 广告
		prefHelper = SplashSettings.getInstance();
		dbHelper = new AdDatabaseHelper(this);
		adHelper = AdManager.getInstance(this);
		// This activity receives OnSuccess when the ad manager updates, and that re-runs
		// initAdView2.
		adHelper.setListener(this);
		adHelper.start();
		initAdView2();
		// A failure while adding the comment fragment is only printed, so the rest of the page is
		// still set up.
		try{
		  initCommentListView(bean);
		}catch(Exception e){
			e.printStackTrace();
		}
	   
		registAllDelegate();
		_downloadRelationStore.refresh();
		initLabelView(labelContainer,bean);
		initAuthorHead(authorHeadContainer,bean);
		initTitleBar();
		blurringBg(bean);
	    this.initDownloadBar();
	}

    /**
     * Adds one tag for each label that is not blank, each a sixth of the screen wide with weight
     * 17. Only index 0 gets no left margin, so a blank first label leaves the first visible tag
     * with a 10 px margin.
     */
    private void initLabelView(LinearLayout labelContainer, final WallpaperNewDetailBean bean1) {

        //显示标签
        View label = findViewById(R.id.wallpaper_label);
        List<String> labels = bean1._labels;
        if(labels != null && !labels.isEmpty()){
            label.setVisibility(View.VISIBLE);
            for (int i = 0;i<labels.size();i++) {
                String string = labels.get(i).trim();
                if(!TextUtils.isEmpty(string)){
                    int wc = DensityUtil.getScreenWidth(this)/6;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wc, LinearLayout.LayoutParams.WRAP_CONTENT,17);
                    layoutParams.leftMargin = 10;
                    if(i == 0){
                        layoutParams.leftMargin = 0;
                    }

                    TextView labelTag = new TextView(this);
                    labelTag.setBackgroundResource(R.drawable.paper_label);
                    labelTag.setSingleLine();
                    labelTag.setEllipsize(TextUtils.TruncateAt.END);
                    labelTag.setGravity(Gravity.CENTER);
                    labelTag.setPadding(20, 6, 20, 6);
                    labelTag.setTextSize(12);
                    labelTag.setText(string);
                    // The tag holds the label's index in the full list, so a click finds the right
                    // label even after blank ones were skipped.
                    labelTag.setTag(i);
                    labelTag.setTextColor(getResources().getColor(R.color.gesdeep1));
                    labelTag.setLayoutParams(layoutParams);
                    labelTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActWallpaperDetailBasicTab.show(ActWallpaperDetailNew.this, "", (String) bean1._labels.get((Integer) v.getTag()), bean1._labels, ActWallpaperDetailBasicTab.TAG);
                        }
                    });

                    labelContainer.addView(labelTag);

                }

            }

        }

    }

    /**
     * Sizes the header: the blur view fills the width and half the height. The main image
     * container is that half height minus two spacings, at 2:3. For example, a 1920 px screen with
     * 40 px spacing gives 880 × 586 px, and the sub image gets 960 × 640 px. The blur source is
     * the cached bitmap or a newly loaded one.
     */
    private void blurringBg(WallpaperNewDetailBean bean) {
		//模糊背景代码
		int wid = DensityUtil.getScreenWidth(this);
		int hei = DensityUtil.getScreenHeight(this)/2;
        blurImage.setLayoutParams(new FrameLayout.LayoutParams(wid,hei));
    	 int h  = DensityUtil.getScreenHeight(this)/2-(int) (getResources().getDimension(R.dimen.spaces_wallpaperdetailnew_bg_new)*2);
    	int w = h * 320/480;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w,h,Gravity.CENTER_HORIZONTAL);
        params.setMargins(0, (int)getResources().getDimension(R.dimen.spaces_wallpaperdetailnew_bg_new),0,
        		(int) getResources().getDimension(R.dimen.spaces_wallpaperdetailnew_bg_new));
        this.findViewById(R.id.layout_paper_main_img_container).setLayoutParams(params);
        
       hei=DensityUtil.getScreenHeight(this)/2;
   	 w = hei * 320/480;
   	 LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(w,hei);
        blurSubImage.setLayoutParams(params2);
 		 // 毛玻璃效果
   		if(!mImageLoader.isCached(bean._displayImg)){
   			mImageLoader.loadImage(bean._displayImg,new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String url, View view, FailReason failReason) {
						// 错误背景使用默认的背景图片
						 blurImage.setImageResource(R.drawable.preview_bg);
						 // When loading fails, the default preview background is blurred in its
						 // place.
						 applyBlur();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						 // A null bitmap leaves the view as it was and does not blur.
						 if(loadedImage != null){
							 blurImage.setImageBitmap(loadedImage);
							 applyBlur();
						 }
						
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}

			});
		}else{
			 blurImage.setImageBitmap(mImageLoader.getCachedBitmap( bean._displayImg));
			   applyBlur();
		}
		    displayImage(bean._displayImg,blurSubImage,R.drawable.pic_preview_default_bg);
	}

	final void applyBlur() {
		   // Waits for the next pre-draw so the view has been measured and holds the new image.
		   // The listener removes itself, so it blurs only once.
		   blurImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){

               @Override
               public boolean onPreDraw() {
                   blurImage.getViewTreeObserver().removeOnPreDrawListener(this);
                   // The drawing cache gives the view's rendered content as a bitmap to blur.
                   blurImage.buildDrawingCache();
                   Bitmap bmp = blurImage.getDrawingCache();
                   blur(bmp, blurImage);
                   return true;
               }

           });
   	}
	
	  // 按1/8缩小后再模糊，减少计算量
	  final void blur(Bitmap bkg, ImageView view) {
	       // Draws the view into a bitmap an eighth of its measured size, for example 135 × 120 px
	       // for 1080 × 960 px, with bitmap filtering. The result gets a radius-5 FastBlur and
	       // then replaces the view's image, which the ImageView scales back up. A null cache does
	       // nothing.
	       if(bkg != null){
	    	   float radius = 5;
	    	  float scaleFactor = 8;	   
	    	   Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth()/scaleFactor), (int) (view.getMeasuredHeight()/scaleFactor), Bitmap.Config.ARGB_8888);
	           Canvas canvas = new Canvas(overlay);
                canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
               canvas.scale(1 / scaleFactor, 1 / scaleFactor);
               Paint paint = new Paint();
               paint.setFlags(Paint.FILTER_BITMAP_FLAG);
               canvas.drawBitmap(bkg, 0, 0, paint);
               overlay = FastBlur.doBlur(overlay, (int)radius, true);
               view.setImageDrawable(new BitmapDrawable(getResources(), overlay));
	       }
	    }

	/**
	 * Tapping the header goes back. Delete and hide are shown, and get their click handlers, only
	 * for a logged-in user whose type is 1.
	 */
	private void initTitleBar() {
		
		View viewBar = findViewById(R.id.layout_module_paper_detail_header_uf);
		viewBar.setVisibility(View.VISIBLE);
		View.OnClickListener listener2 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack(true);
			}
		};
		viewBar.setOnClickListener(listener2);
		TextView title = (TextView)findViewById(R.id.layout_module_allcategory_paper_detail_title);
		title.setText(_detailBean._titleName);
		ImageView imgDelete = (ImageView) findViewById(R.id.img_delete);
		imgDelete.setImageResource(R.drawable.btn_paper_delete);
		ImageView imgHide = (ImageView) findViewById(R.id.img_hide);
		imgHide.setImageResource(R.drawable.btn_paper_hide);
		LDUserInfo ldUserInfo = LDUserInfo.getCurrent();
		boolean isAdmin = ldUserInfo != null && ldUserInfo.isLogin();
		boolean isVer = isAdmin && isBlocker(ldUserInfo);
		if(isVer){
			imgDelete.setVisibility(View.VISIBLE);
			imgHide.setVisibility(View.VISIBLE);
			doDeleteWallpaper(imgDelete);
			doHideWallpaper(imgHide);
		}else{
			imgDelete.setVisibility(View.GONE);
			imgHide.setVisibility(View.GONE);
		}
		
	}
	/**
	 * A user type of 1 is the only one that returns true.
	 */
	private boolean isBlocker(LDUserInfo ldUserInfo) {
		int n = ldUserInfo.getUserType();
		return n == 1;
	}

	/**
	 * A confirm dialog runs HideWallpaperTask with the current user id parsed by Integer.valueOf
	 * and the wallpaper id cast to int. The task callbacks use the posting helpers, so they can
	 * run off the UI thread.
	 */
	private void doHideWallpaper(View hideView){
		hideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 MessageDialog dlg = new MessageDialog(ActWallpaperDetailNew.this);
				 dlg.setDialogContent("看这个壁纸不顺眼？要挖个坑给埋了吗？");
				 dlg.visableCancelBtn();
				 dlg.setConfirmBtnName("必须的");
				 dlg.setCancelBtnName("算了");
				 dlg.setOnDialogEventListener(new ConfirmDialogListener() {
					@Override
					public void onConfirmBtnPressed() {
						execute(new HideWallpaperTask(Integer.valueOf(LDUserInfo.getInstance().getUserId()), (int) _detailBean._wallpaperId)
								.setListener(new HideWallpaperListener() {
							@Override
							public void onStartHideWallpaper() {
								showLoading(true);
							}
							@Override
							public void onCompletedHideWallpaper(int newCoin, int newCharm) {
								showLoading(false);
								toastOnUi("埋得妥妥的^o^!");
							}
							@Override
							public void onFailHideWallpaper(String message) {
								showLoading(false);
								toastOnUi(message);
							}
						}));
					}
					@Override
					public void onCancelBtnPressed() {
					}
				 });
				 dlg.show();
			}
		});
	}
	/**
	 * After confirmation the wallpaper is deleted. On success, a result dialog shows the charm and
	 * coin penalties, and confirming it closes the page. A failure hides the loading view and
	 * toasts the message.
	 */
	private void doDeleteWallpaper(View deleteView){
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 MessageDialog dlg = new MessageDialog(ActWallpaperDetailNew.this);
				 dlg.setDialogContent("确认此作品有严重违规，需要删除吗?");
				 dlg.visableCancelBtn();
				 dlg.setConfirmBtnName("确认");
				 dlg.setCancelBtnName("取消");
				 dlg.setOnDialogEventListener(new ConfirmDialogListener() {
					@Override
					public void onConfirmBtnPressed() {
						execute(new DeleteWallpaperTask((int) _detailBean._wallpaperId).setListener(new DeleteWallpaperListener() {
							@Override
							public void onStartDeleteWallpaper() {
								showLoading(true);
							}
							@Override
							public void onCompletedDeleteWallpaper(final int coin, final int charm) {
								// Posted because the completion callback may run off the UI
								// thread, and the dialog needs to be built on it.
								post(new Runnable() {
									@Override
									public void run() {
										loadingView.setVisibility(View.GONE);
										// 作者受到的惩罚, 确认后关闭详情
										MessageDialog result = new MessageDialog(ActWallpaperDetailNew.this);
										result.setDialogContent("清除成功!\n作者会获得[魅力" + charm + "][银币" + coin + "]的惩罚");
										result.setOnDialogEventListener(new ConfirmDialogListener() {
											@Override
											public void onConfirmBtnPressed() {
												finish();
											}
											@Override
											public void onCancelBtnPressed() {
											}
										});
										result.show();
									}
								});
							}
							@Override
							public void onFailDeleteWallpaper(String errMsg) {
								showLoading(false);
								toastOnUi(errMsg);
							}
						}));
					}
					@Override
					public void onCancelBtnPressed() {
					}
				 });
				 dlg.show();
			}
		});
	}

	/**
	 * This and toastOnUi post their work, so task callbacks on any thread can call them.
	 */
	final void showLoading(final boolean show) {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		});
	}

	final void toastOnUi(final String text) {
		post(new Runnable() {
			@Override
			public void run() {
				ToastUtil.show(ActWallpaperDetailNew.this, text);
			}
		});
	}
	/**
	 * Shares the title, a page URL built from the wallpaper id and the display image. The
	 * wallpaper id, cast to int, is stored in MyApplication.initCount before the share screen
	 * opens.
	 */
	private void initShare() {
		String name = _detailBean._titleName;
		String WebUrl ="http://www.wallpaper.example/bizhi/"+getWallpaperId();
		String imgIconUrl =_detailBean._displayImg;
			MyApplication.initCount = (int) _detailBean._wallpaperId;
			WXEntryActivity.share(this, name, WebUrl, imgIconUrl, imgIconUrl, 1, "http://downloads.example/app/show/app_web.apk");
	
	}
    /**
     * Needs setContentView first. It also fills downProxy, which the download checks rely on
     * later.
     */
    private void initVariables() {
    	
    	downProxy = MyApplication.instance.getDownloadManager();
    	wallPaperSupport = CommonUtils.isLiveWallpaperInstalled();
		loadingView = findViewById(R.id.activity_wallpaperdetailnew_loadingview);
		noNetView = findViewById(R.id.activity_wallpaperdetailnew_nonetview);
		noNetView.setOnClickListener(this);
		containerView = findViewById(R.id.activity_wallpaperdetailnew_container);
		bottomView = findViewById(R.id.layout_wallpaperdetail_bottomview);
	}

	/**
	 * 根据下载任务状态初始化下载按钮
	 */
	private void initDownloadStatu(WallpaperNewDetailBean bean, ResourceType type,DownloadButton downloadButton) {
			// Without a task, the button keeps what the caller set. Waiting and error states are
			// not shown here either.
			DownloadInfo info = downProxy.getTask(bean._wallpaperId, type);
			if(info != null){
			   if(info.state == DownloadState.Complete){
				// 更新状态
				if(type == ResourceType.Apk){
					// An installed package for this wallpaper shows "open". A downloaded APK shows
					// "install".
					if(CommonUtils.isLiveWallpaperPackageInstalled(bean._wallpaperId)){
						downloadButton.setStateImg(R.drawable.button_screen);
						downloadButton.setText("打开");
					}else if(isDownloaded(bean, ResourceType.Apk)){
						downloadButton.setStateImg(R.drawable.button_install);
						downloadButton.setText("安装到本地");
					}
				}else{
					downloadButton.setText("设为壁纸");
					downloadButton.setStateImg(R.drawable.button_set_as_wallpaper);
				}
				downloadButton.setProgreesVisibility(true);
				downloadButton.setProgress(100);
				downloadButton.setStateVisibility(true);
				downloadButton.setProgressFore(0);
			}else if(info.state == DownloadState.Downloading){
				downloadButton.setState(DownloadButtonState.Downloading);
				downloadButton.setText("暂停");
				// Zero is used when the size is unknown, so a size of 0 never causes a division.
				downloadButton.setProgress(info.size != 0?((int) (100 * info.sizeLoaded / info.size)):0);
				downloadButton.setProgressFore(1);
			}else if(info.state == DownloadState.Pause){
					downloadButton.setState(DownloadButtonState.Pause);
					downloadButton.setText("继续");
					downloadButton.setProgress(info.size != 0?((int) (100 * info.sizeLoaded / info.size)):0);
					downloadButton.setProgressFore(2);
			}
			   
		}
	}
	/**
	 * 判断壁纸资源是否已下载，文件丢失时删除任务
	 * 
	 * @param bean
	 */
	public boolean isDownloaded(WallpaperNewDetailBean bean , ResourceType type) {
		// Only a completed task whose file still exists counts as downloaded.
		DownloadInfo info = downProxy.getTask(bean._wallpaperId, type);
		if (info != null) {
			if (info.state == DownloadState.Complete) {
				// 判断下载的存在
				File f = new File(info.savePath);
				if (f.exists()) {
					return true;
				}
				// A completed task whose file is gone is deleted through the manager, and the
				// method returns false, so the caller treats it as not downloaded.
				downProxy.deleteTask(bean._wallpaperId,type,true);
			}
		}
		return false;
	}
	/**
	 * 注册代理
	 */
	private void registAllDelegate() {
		_downloadRelationStore = RelationFetcher.create(getWallpaperId(),11);
		_downloadRelationStore.setFetchDelegate(this);
		if(LiveWallpaperSwitcher.instance == null ){
		  LiveWallpaperSwitcher.instance = new LiveWallpaperSwitcher();
		}
		switchPaperStore = LiveWallpaperSwitcher.instance;
		switchPaperStore.setListener(this);
	}

	/**
	 * The detail fetch runs as a task, and its start, completion and failure come back to the
	 * three fetch callbacks below.
	 */
	public void fetchData() {
		// 异步执行获取方法
		execute(WallpaperDetailFetcher.create(getWallpaperId())
				.setListener(this));
	}

	/**
	 * 反注册代理
	 */
	private void unRegistAllDelegate() {
		// Detaches the fetcher and releases it, and clears the switcher's listener so the shared
		// instance keeps no reference to this page.
		if (_downloadRelationStore != null) {
			_downloadRelationStore.setFetchDelegate(null);
			_downloadRelationStore.release();
		}
		if (switchPaperStore != null) {
			// 清理监听器
			switchPaperStore.setListener(null);
			switchPaperStore.setListener(null);
			
		}

	}

	/**
	 * 释放列表
	 */
	private void releaseListView() {
		if (downloadRelationGridView != null) {
			// Dropping the adapter releases the grid's item views when the page is torn down.
			downloadRelationGridView.setAdapter(null);
		}

	}

	/**
	 * 开始刷新数据，显示加载界面
	 */
	@Override
	public void onStartFetchDetailData() {
		// The three fetch callbacks switch between loading, no-network and content views. They
		// post because the fetch reports from its own thread.
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.VISIBLE);
				noNetView.setVisibility(View.GONE);
				containerView.setVisibility(View.GONE);
				bottomView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onCompletedFetchDetailData(final WallpaperNewDetailBean bean) {
		// The content views are made visible before initComplonents fills them.
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				noNetView.setVisibility(View.GONE);
				containerView.setVisibility(View.VISIBLE);
				bottomView.setVisibility(View.VISIBLE);
				// 初始化控件
				initComplonents(bean);
			}
		});

	}

	/**
	 * 显示未网络界面
	 */
	@Override
	public void onFailFetchDetailData() {
		// The no-network view has a click handler from initVariables, so tapping it runs the fetch
		// again.
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				noNetView.setVisibility(View.VISIBLE);
				containerView.setVisibility(View.GONE);
				bottomView.setVisibility(View.GONE);
			}
		});

	}

	@Override
	public void onStartFetchDownloadRelationData(final int startPos) {
		// Shows the related-downloads spinner while a page is loading.
		post(new Runnable() {
			@Override
			public void run() {
				findViewById(
						R.id.layout_wallpaperdetailnew_downloadrelation_loadingview)
						.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onFinishFetchDownloadRelationData(boolean nextPageCanLoad,
			final List downloadRelationData, final int startPos) {
		// An empty or null page switches the area to its empty view. Otherwise the grid is rebuilt
		// over the delivered list.
		post(new Runnable() {
			@Override
			public void run() {
				findViewById(
						R.id.layout_wallpaperdetailnew_downloadrelation_loadingview)
						.setVisibility(View.GONE);
				findViewById(R.id.layout_wallpaperdetailnew_downloadrelation_nomore)
						.setVisibility(View.GONE);
				if (downloadRelationData != null && !downloadRelationData.isEmpty()) {
					showDownloadRelationView();
					initDownloadRelationGridView(downloadRelationData);
				} else {
					showNoDownloadRelationView();
				}
			}
		});
	}

	@Override
	public void onFailFetchDownloadRelationData() {
		// A failed page only hides the spinner and the no-more footer. What the area already shows
		// stays as it was.
		post(new Runnable() {
			@Override
			public void run() {
				findViewById(
						R.id.layout_wallpaperdetailnew_downloadrelation_loadingview)
						.setVisibility(View.GONE);
				findViewById(R.id.layout_wallpaperdetailnew_downloadrelation_nomore)
						.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 没有数据时，显示没有更多的内容
	 */
	@Override
	public void onNoMoreDownloadRelationData() {
		// Shows the no-more footer when the fetcher has no further pages.
		post(new Runnable() {
			@Override
			public void run() {
				findViewById(
						R.id.layout_wallpaperdetailnew_downloadrelation_loadingview)
						.setVisibility(View.GONE);
				findViewById(R.id.layout_wallpaperdetailnew_downloadrelation_nomore)
						.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onNoDownloadRelationData() {
		// Hides both the spinner and the footer. The empty view is not changed here.
		post(new Runnable() {
			@Override
			public void run() {
				findViewById(
						R.id.layout_wallpaperdetailnew_downloadrelation_loadingview)
						.setVisibility(View.GONE);
				findViewById(R.id.layout_wallpaperdetailnew_downloadrelation_nomore)
						.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
	  DownloadInfo task;
	  if(v == previewBtn ||  v==blurSubImage){
		  task = downProxy.getTask(getWallpaperId(), ResourceType.WallPaper);
          // Preview taps are ignored while the wallpaper is downloading, so a second tap cannot
          // cancel the download through StartDownload.
          if(task == null || task.state != DownloadState.Downloading){
              com.umeng.analytics.MobclickAgent.onEvent(this, "click_wallpaper_preview");
        	  doPreviewStep();
          }
      }else if(v ==workZanView){
		  if(LoginManager.checkLoggedIn(ActWallpaperDetailNew.this)){
			  doWorkZan();
		     }
	  } else if(v == moreCommentBtn){
                ActWallpaperComment.show(this,strUUid , paperId);
      } else if(v == changeLockView){
		  doChangeLock(_detailBean);
	  }else if (v == commentBtn) {
		  isChangeCommentInputView = true;
		  setVisibilityCommentInputView();
	   }else if(v ==expressBtn){
       	CommonUtils.hideKeyboard(this, commentinputEdit); 
       	emojisFrag.toggleVisibility();
	   }else if (v == sendBtn){
         	String commentTxt = commentinputEdit.getText().toString().trim();
				if(!TextUtils.isEmpty(commentTxt)){
  					sendComment(commentTxt);	
  				}
  		}else if (v==commentinputEdit){
				if(emojisFrag!=null){
  					emojisFrag.refreshView();
  				}
  		}else if (v == shareContainer){
 				initShare();
  		}else if (v == setWallpaperBtn){
        	  com.umeng.analytics.MobclickAgent.onEvent(this, "click_download_wallpaper_ld");
 				// A tap during the busy state is ignored so a queued task is not toggled again.
 				if(!setWallpaperBtn.getText().toString().equalsIgnoreCase(STATE_BUSY)){
 					go2DownorFlash(_detailBean, 2);
 				}
		}else if (v == downloadApkBtn) {
			com.umeng.analytics.MobclickAgent.onEvent(this, "click_download_wallpaper_apk");
 				downloadApk();
		}else if(v == noNetView){ 
    		   execute(WallpaperDetailFetcher.create(getWallpaperId()).setListener(this));
    	   }else if(v == adCloseBtn){
        	  adView.setVisibility(View.GONE);
        	  // Clearing the joined flag means initAdView2 hides ads on later runs too.
        	  prefHelper.setJoined(false);//设置为不显示广告状态
          } else if(v == adView){
        	  new DownloadNotification(this, getPackageName(), _adBean).handleClick();
          } else if(v.getId() == R.id.layout_wallpaperdetailnew_downloadrelation_all){
			ActDownloadRelation.show(this,getWallpaperId(),_detailBean._useCount,ActDownloadRelation.TYPE_WALLPAPER);
        }
	}

    /**
     * Needs a login. An unlocked wallpaper opens its lock detail page; otherwise the unlock dialog
     * is shown.
     */
    private void doChangeLock(WallpaperNewDetailBean bean) {
        if(!LoginManager.checkLoggedIn(this)){
            return;
        }
        if(bean._isUnlocker){
            ActLockDetailNew.show(this,getWallpaperId(),"paper_type",false);
        }else
        {
            new UnlockDialog(this,getWallpaperId()).show();
        }
    }

    private void doWorkZan() {
		// Sends the like. Code 1 presses the button and raises the local count by one; for example
		// 12 becomes 13. Code -1 opens the list of users who liked it. Any other code only hides
		// the loading view.
		execute(ZanTask.create(String.valueOf(getWallpaperId())).setListener(new ZanListener() {
			@Override
			public void onStartZan() {
				showLoading(true);
			}
			@Override
			public void onCompleteZan(final int code) {
				post(new Runnable() {
					@Override
					public void run() {
						loadingView.setVisibility(View.GONE);
						if (code == 1) {
							workZanView.setPressed(true);
							_detailBean._isRate = true;
							_detailBean._likeCount++;
							txtZanCount.setText(getResources().getString(R.string.str_wallpaperdetailnew_zancount, _detailBean._likeCount));
						} else if (code == -1) {
							go2AllZan(String.valueOf(getWallpaperId()));
						}
					}
				});
			}
			@Override
			public void onFailZan(String message) {
				showLoading(false);
				toastOnUi("网络异常,请重试");
			}
			@Override
			public void onNoLogin() {
				showLoading(false);
				post(new Runnable() {
					@Override
					public void run() {
						LoginManager.checkLoggedIn(ActWallpaperDetailNew.this);
					}
				});
			}
			@Override
			public void onNoNet() {
				showLoading(false);
				toastOnUi("网络异常,请重试");
			}
		}));
	}
	
	/**
	 * Needs external storage. An installed package "co.jaldera.livewallpaper.ld" + id is opened at
	 * its ActSetting activity; for example, id 42 gives
	 * "co.jaldera.livewallpaper.ld42.ActSetting". Otherwise a downloaded APK is installed, and if
	 * it is not downloaded yet the download is started or toggled.
	 */
	private void downloadApk(){
		DeviceInfo device = DeviceInfo.getInstance();
		if (!device.isExternalStorageMounted()) {
			ToastUtil.show(this,"请检查是否插入sd卡");
			return;
		}
		final ResourceType type = ResourceType.Apk;
		if (this.isDownloaded(_detailBean, type)) {
			if(CommonUtils.isLiveWallpaperPackageInstalled(_detailBean._wallpaperId)){
				String packageName = "co.jaldera.livewallpaper.ld" + _detailBean._wallpaperId;
				String name = packageName + ".ActSetting";
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, name));
				startActivity(intent);
			}else{
			PackageUtils.installApk(MyApplication.instance.getDownloadManager().getTask(_detailBean._wallpaperId, type).savePath);
			}
		} else {
			if(CommonUtils.isLiveWallpaperPackageInstalled(_detailBean._wallpaperId)){
				String packageName = "co.jaldera.livewallpaper.ld" + _detailBean._wallpaperId;
				String name = packageName + ".ActSetting";
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, name));
				startActivity(intent);
			}else{
			StartDownload(type, this.downloadApkBtn);
			}
			
		}
	}
	
	  /**
	   * Needs a login. The input is cleared and the keyboard hidden before the request is sent.
	   * Success refreshes the comment list through notifyDataListener and goes back to the
	   * download bar; failure only shows a toast, and the typed text is already gone.
	   */
	  private void sendComment(String content) {
	    	if (LoginManager.checkLoggedIn(this)){
	    		commentinputEdit.setText("");
	    		closeInput();
	    		execute(SubmitCommentTask.create(0, _detailBean._wallpaperId, content)
	        			.setListener(new CommentSubmitListener() {
	    					
	    					@Override
	    					public void onSuccessSubmitComment(int coin, int fans, int level) {
	    						post(new Runnable() {
	    							@Override
	    							public void run() {
	    								// 评论列表刷新, 回到下载栏
	    								notifyDataListener.notifyDataSetChangedAdapter();
	    								isChangeCommentInputView = false;
	    								setVisibilityDownloadView();
	    							}
	    						});
	    					}
	    					
	    					@Override
	    					public void onStartSubmitComment() {
	    						toastOnUi("正在评论，稍候");
	    					}
	    					
	    					@Override
	    					public void onFailSubmitComment(int code, String error) {
	    						toastOnUi("提交失败");
	    					}
	    				}));
	        }
	    }
	  private void closeInput(){
			// peekDecorView returns null when the window has no decor yet, and then there is no
			// keyboard to hide.
			View vi = getWindow().peekDecorView();
			if (vi != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(vi.getWindowToken(), 0);
			}
			
		}
	
	/**
	 * Swaps the bottom bar to the comment input. setVisibilityDownloadView swaps it back.
	 */
	private void setVisibilityCommentInputView(){//输入评论状态
		downloadBtnContainer.setVisibility(View.GONE);
		commentInputContainer.setVisibility(View.VISIBLE);
	}
	
	final void setVisibilityDownloadView(){//设置下载界面状态
		downloadBtnContainer.setVisibility(View.VISIBLE);
		commentInputContainer.setVisibility(View.GONE);
	}

	public static void show(Context context, long id) {
		// The id goes in the extra that getWallpaperId reads back.
		Intent intent = new Intent();
		intent.setClass(context, ActWallpaperDetailNew.class);
		intent.putExtra(EXTRA_ID, id);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout first, then view lookups, then the fetch. The set-wallpaper
		// receiver is registered at priority 1000, so it is among the first to get the ordered
		// broadcast.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaperdetailnew);
		initVariables();
		fetchData();
	    mReceiver = new WallpaperDetailReceiver(this);
        IntentFilter ift = new IntentFilter();
        ift.setPriority(1000);//优先级
        ift.addAction(ACTION_SET_WALLPAPER);
        registerReceiver(mReceiver, ift);
        com.umeng.analytics.MobclickAgent.onEvent(this, "click_open_wallpaper_detail");
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Unregisters the update receiver only while mReceiver is non-null, ignoring any error,
		// and then clears mReceiver.
		try{
		     if(mReceiver != null){
		            unregisterReceiver (updateBeanReceiver);
		              mReceiver = null;
		          }
		}catch(Exception e){
			
		}
	}

	@Override
	public void onDownloadCancel(DownloadInfo info) {
	}

	@Override
	public void onDownloadComplete(final DownloadInfo info) {
		// Each download callback ignores events until the bean exists and events for other
		// wallpaper ids. The resource type of the task decides which button is updated.
		if (_detailBean != null) {
			if (info.id == _detailBean._wallpaperId) {
				final ResourceType resourceType = ResourceType.fromTask(info);
				post(new Runnable() {
					@Override
					public void run() {
						        downloadComplete(ResourceType.WallPaper == resourceType?(setWallpaperBtn):(downloadApkBtn),ResourceType.WallPaper == resourceType?"设为壁纸":"安装到本地");
							    // Only a wallpaper download started by a preview tap opens the
							    // full-screen preview when it completes.
							    if(fromPreview && ResourceType.WallPaper == resourceType){
							    	notifiDownloadComplete(info);
							    }
					}
				});
			}
		}
		
		
	}

	@Override
	public void onDownloadPause(final DownloadInfo info) {
		if (_detailBean != null) {
			if (info.id == _detailBean._wallpaperId) {
				final ResourceType resourceType = ResourceType.fromTask(info);
				post(new Runnable() {
					@Override
					public void run() {
						// Updates the matching button from the paused task's sizes.
						downloadPause(ResourceType.WallPaper == resourceType?(setWallpaperBtn):(downloadApkBtn),info.size,info.sizeLoaded);
					}
				});
			}
		}
	}

	@Override
	public void onDownloading(final DownloadInfo info) {
		if (info != null && _detailBean != null) {
			if (info.id == _detailBean._wallpaperId) {
				final ResourceType resourceType = ResourceType.fromTask(info);
				post(new Runnable() {
					@Override
					public void run() {
						// Button updates are posted to the UI thread.
						downloading(ResourceType.WallPaper == resourceType?(setWallpaperBtn):(downloadApkBtn),info);
					}
				});
			}
		}
		// The download bar takes the progress of any task with a known size, not only this
		// wallpaper's, and is set from the callback's own thread.
		if(loadingBar != null && info != null && info.size != 0){
			  loadingBar.setProgress((int) (100 * info.sizeLoaded / info.size));
			}
	}

	@Override
	public void onDownloadFail(final DownloadInfo info) {
		if (_detailBean != null) {
			if (info.id == _detailBean._wallpaperId) {
				final ResourceType resourceType = ResourceType.fromTask(info);
				post(new Runnable() {
					@Override
					public void run() {
						// Marks the matching button as failed.
						downloadFail(ResourceType.WallPaper == resourceType?(setWallpaperBtn):(downloadApkBtn));
					}
				});
			}
		}
	}

	@Override
	public void onStartDownload(final DownloadInfo info) {
		if (_detailBean != null) {
			if (info != null && info.id == _detailBean._wallpaperId) {
				final ResourceType resourceType = ResourceType.fromTask(info);
				post(new Runnable() {
					@Override
					public void run() {
						// Switches the matching button to busy when the manager reports that the
						// task has started.
						startDownload(ResourceType.WallPaper == resourceType?(setWallpaperBtn):(downloadApkBtn));
					}
				});
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back always returns true. It first closes the comment input; otherwise it calls goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isChangeCommentInputView){
				isChangeCommentInputView = false;
				setVisibilityDownloadView();
			}else{
				goBack(true);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}



	@Override
	protected void release() {
		super.release();
		unRegistAllDelegate();
		releaseListView();
		if (adHelper != null) {
			adHelper.setListener(null);
		}
		if(emojisFrag != null){
			emojisFrag.clearAdapter();
			emojisFrag = null;
		}
		isDisplayDialog = false;
		if (downProxy != null) {
			downProxy.removeListener(this);
		}
		if(mReceiver !=null){
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	@Override
	public void onStartSwitchWallPaper() {
		
	}

	@Override
	public void onSwitchWallPaperComplete(final int fromWhere) {
		// Reports the use whatever the origin. Only button-started applies, where fromWhere is not
		// 1, show the success dialog, and only while the live wallpaper is running; otherwise
		// onResume shows it when the user comes back.
		new WallpaperUseRequest(_detailBean._wallpaperId).build(HttpCallback.NULL);
		if(fromWhere == 1){
			isDisplayDialog = false;
		}else{
			isDisplayDialog = true;
		}
	   post(new Runnable() {
		@Override
		public void run() {
			  if(!isFinishing() && isDisplayDialog && LDWallpaperInfo.getInstance().isLDWallpaperRunning(ActWallpaperDetailNew.this)){
				  MessageDialog dlg = new MessageDialog(ActWallpaperDetailNew.this);
				  dlg.setDialogContent("设置成功!您可返回桌面体验。");
				  dlg.show();
				  isDisplayDialog = false;
			  }
		}
	});
		
	}
	/**
	 * Re-registers the update receiver in the same way as doPreviewStep, then opens the
	 * full-screen preview with the file that just finished downloading.
	 */
	public void  notifiDownloadComplete(DownloadInfo info){
		try{
			try {
				unregisterReceiver(updateBeanReceiver);
			} catch (Exception ignored) {
			}
		    registerReceiver(updateBeanReceiver,new IntentFilter(ACTION_UPDATEBEAN));
	   }catch(Exception e){
		  
	   }
		ActFullScreenPreView.show(ActWallpaperDetailNew.this, info.savePath , getWallpaperId(),_detailBean._unlockId,_detailBean._displayImg);
	}
	
	  /**
	   * Sends the download-count request unless a preview started the download.
	   */
	  final void shareWallpaper(){
		  if(!fromPreview){
			 WallpaperDownloadRequest.create(_detailBean._wallpaperId).build(new HttpCallback() {
				@Override
				public void onStart() {
				}
				@Override
				public void onResponse(JSONObject json) {
				}
				@Override
				public void onError(String error) {
				}
				@Override
				public void onErrorWithCallbackStatus(String err, String status) {
				}
			 });
		}
	  }
	/**
	 * Keeps a reference to its activity. On the set-wallpaper action it applies the wallpaper as a
	 * preview-origin call and clears fromPreview, so the following shareWallpaper always sends its
	 * request. It then broadcasts a resource-count update.
	 */
	public static class  WallpaperDetailReceiver  extends BroadcastReceiver{

		private ActWallpaperDetailNew  activity;
		public WallpaperDetailReceiver(ActWallpaperDetailNew activity){
			this.activity = activity;
		}
		 @Override
		public void onReceive(final Context context, final Intent intent) {
			    final String action = intent.getAction();
		       if(ACTION_SET_WALLPAPER.equals(action)){
				activity.go2DownorFlash(activity._detailBean, 1);
				activity.fromPreview = false;
				activity.shareWallpaper();
				Intent updateCollectionCount = new Intent();
				updateCollectionCount.setAction("co.jaldera.showshow.updateResourceCount");
				activity.sendBroadcast(updateCollectionCount);
		       }
		}
	}

	@Override
	public void OnSuccess() {
	   post(new Runnable() {
		@Override
		public void run() {
			 initAdView2();
		}
	});	
	}

	@Override
	public void finish() {
		try{
		     if(mReceiver != null){
		            unregisterReceiver (updateBeanReceiver);
		              mReceiver = null;
		          }
		}catch(Exception e){
			
		}


		//停止下载apk
		downProxy.cancelTask(getWallpaperId(), ResourceType.Apk);
		super.finish();
	}
	/**
	 * A null listener is stored as NO_OP so callers never need a null check.
	 */
	public void setMoveToBottomDelegate(BottomActionListener listener) {
		if (listener == null) {
			listener = BottomActionListener.NO_OP;
		}
		this.moveToBottomDelegate = listener;
	}

	/**
	 * A null listener becomes Null. A where value of 0 also hides the "more comments" button once
	 * it has been looked up.
	 */
	public void setNotifyDataDelegate(NotifyDataSetChangedListener listener,int where) {
		if (listener == null) {
			listener = NotifyDataSetChangedListener.Null;
		}
		this.notifyDataListener = listener;
		if(where == 0  && moreCommentBtn != null){
			moreCommentBtn.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (downProxy != null) {
			downProxy.addListener(this);
		}
		
		  if(this._detailBean != null &&  this.downloadApkBtn != null){
			   boolean apkDownloadComplete = this.isDownloaded(_detailBean, ResourceType.Apk);
			   if(apkDownloadComplete){
				   if(CommonUtils.isLiveWallpaperPackageInstalled(_detailBean._wallpaperId)){
					   downloadApkBtn.setStateImg(R.drawable.button_screen);
						downloadApkBtn.setText("打开");
				   }else{
					   downloadApkBtn.setStateImg(R.drawable.button_install);
						downloadApkBtn.setText("安装到本地");
				   }
				   
			   }
		   }
		  if(!this.isFinishing() && isDisplayDialog && LDWallpaperInfo.getInstance().isLDWallpaperRunning(ActWallpaperDetailNew.this)){
			  MessageDialog dlg = new MessageDialog(ActWallpaperDetailNew.this);
			  dlg.setDialogContent("设置成功!您可返回桌面体验。");
			  dlg.show();
			  isDisplayDialog = false;
		  }
	}
}
