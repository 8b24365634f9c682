/*
 * Shows the detail page for one wallpaper chosen by id: it fetches the detail bean, fills in the
 * text, labels and author, and drives download, preview, buying, setting as wallpaper, liking and
 * admin hide/delete. onFinishedCreateView captures the activity, sizes the preview, reads the
 * screen width and download proxy in setUp, then registers with the detail and switch stores and
 * starts the fetch. onCompletedFetchDetailData stores the bean and builds the rest of the page in
 * initViews. Download events reach either the fragment itself or fileListener; both match them to
 * this wallpaper by id and update the button for the task's type. Most callbacks move to the UI
 * thread through runonUIThread, which drops work once ctx is cleared or the activity is finishing.
 */
package co.jaldera.showshow.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltavex.framework.d.a_2;

import co.jaldera.a.a.f;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.extension.LDCocos2dxFragment;
import co.jaldera.extension.NativeCallbackCenter;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.a.cn_2;
import co.jaldera.showshow.a.de;
import co.jaldera.showshow.a.dg;
import co.jaldera.showshow.a.ex;
import co.jaldera.showshow.a.ez;
import co.jaldera.showshow.a.w;
import co.jaldera.showshow.e.h.v;
import co.jaldera.showshow.f.c;
import co.jaldera.showshow.g.al;
import co.jaldera.showshow.g.dm;
import co.jaldera.showshow.global.ab;
import co.jaldera.showshow.global.ag;
import co.jaldera.showshow.global.av;
import co.jaldera.showshow.global.ba;
import co.jaldera.showshow.global.bb;
import co.jaldera.showshow.global.bd;
import co.jaldera.showshow.global.l;
import co.jaldera.showshow.j.d.a.d;
import co.jaldera.showshow.j.d.a.e;
import co.jaldera.showshow.j.d.a.k;
import co.jaldera.showshow.j.d.a.m;
import co.jaldera.showshow.model.j.b.b;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.ui.comment.ActAppreciate;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.wallpaper.LDWallpaperInfo;
import co.jaldera.showshow.view.DownloadButton;
import co.jaldera.showshow.view.HeadView;
import co.jaldera.showshow.view.PreviewButton;
import co.jaldera.showshow.view.j;
import co.jaldera.showshow.wxapi.WXEntryActivity;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 壁纸主界面
 * 
 */
@SuppressLint({ "ValidFragment", "SdCardPath" })
public class FragWallpaperDetailMain extends LDCocos2dxFragment  implements View.OnClickListener, a_2,OnReplaceSenceListener,cn_2,dg ,ez,w,e,m{
	
	static{
		System.loadLibrary("");
	}
	
	// Arguments-bundle key for the wallpaper id; getPicId falls back to -1 when the key is absent.
	private final static String EXTRA_PIC_ID = "EXTRA_PIC_ID";
	// Arguments key under which initViews stores the host activity's show-unlocker flag, just
	// before getIsShowUnlocker reads it back.
	private final static String EXTRA_ISSHOWUNLOCLER = "EXTRA_ISSHOW_UNLCOKER";

	// Appended after the picture id in getSavePath, so it is part of every unlocker save path
	// built there.
	private final static String STATE_BUSY = "";
	// Detail bean for the current wallpaper; null until onCompletedFetchDetailData calls setDBean,
	// and setDBean ignores null so an empty result keeps the previous bean.
	b dBean;// 参数
	// Last like count shown, written on the UI thread by setZanCount and onCompleteZan.
	int _zanCount;
	// Pool that receives the purchase actions built from de, both on a direct purchase and after
	// the pay dialog is confirmed.
	final f mActionPool = new f();
	// Host activity captured in onFinishedCreateView and cleared in releaseAllListener; onClick,
	// runonUIThread and the setup helpers test it, so they do nothing after release.
	Activity ctx;
	//Controls
	DownloadButton downloadBtn;
	// Button for the companion APK; it only gets a click listener when the bean's v() value is
	// non-empty.
	DownloadButton apkBtn;
	ImageView showImg;
	PreviewButton preBtn;
	TextView zanTxt;
	// Unlocker button; its wrapper is hidden unless the host activity asks for unlocker setting.
	DownloadButton unlockerBtn;
	// Cocos2dx surface given the same size as showImg; kept invisible until a scene is loaded for
	// preview.
	Cocos2dxGLSurfaceView cocoView;
	FragWallpaperDetailComment commentFragment;
	// 数据管理
	co.jaldera.showshow.f.b downProxy;
	// Created anew in each registDelegate call and released in unRegistDelegate; startFetchData
	// and refershCopyrightArea ask it for the current id.
	private k detailStore;// 获取详细数据业务
	// Shared store from d.a(); go2DownorFlash calls the switch start and complete callbacks
	// through its a field.
	d switchPaperStore;
	//------------------壁纸预览Views--------
	private ImageView guideDownlodView;
	private ImageView guideMyDownloadView;
	
	// Screen width read in setUp; setShowImg uses it to pick the decode size, so it stays 0 until
	// setUp has run.
	private int screenWidth = 0; // 屏幕的宽度
	// Filled from bd.a() in setUp; when false, go2DownorFlash only shows a toast.
	private boolean wallPaperSupport = false;
	// Set by refershCopyrightArea so the next initViews pass does not add a second HeadView.
	boolean isRefersh;

	HttpCallback responseHandle = new HttpCallback() {
		@Override
		public void onResponse(String res) {
		}
	};

	// True only when the task for this bean and type is Complete and its file at task.h still
	// exists. A Complete task whose file has gone is passed to downProxy.a(id, type, true) and
	// reported as not downloaded, so callers go on to start a new download; a missing task or any
	// other state also gives false.
	public boolean isDownloaded(b bean,c type){
		
		cn.seltavex.framework.b.a_2 task = downProxy.c(bean.p(), type);
		if(task!=null && task.i == cn.seltavex.framework.b.b.Complete){
			if(new File(task.h).exists()){
				return true;
			}else{
				downProxy.a(bean.p(), type,true);
			}
		}
		
		return false;
	}
	
	 // Returns the image URL and the value shown as title, as a two-slot array; both slots keep
	 // their defaults while no bean is loaded.
	 public String[] getImageParams() {
		 String[] param = {"",""};
		if(dBean!=null){
			param[0] = dBean.k();
			param[1] = dBean.j();
		}
			return param;
	}
	 
	 // Hides both guide overlays; called from their own clicks and after the APK button is
	 // pressed.
	 private void GoneGuideDownloadView(){
	    guideMyDownloadView.setVisibility(View.GONE);
	    guideDownlodView.setVisibility(View.GONE);
		 
	 }

	/**
	 * 静态获取对象
	 */
	public static Fragment getInstance(int picId) {
		// The arguments carry only the id here; the show-unlocker flag is added to the same bundle
		// later by initViews.
		Fragment frag = new FragWallpaperDetailMain();
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_PIC_ID, picId);
		frag.setArguments(bundle);
		return frag;
	}

	// Reads the id given to getInstance, or -1 when the key is absent; there must be an arguments
	// bundle, or this throws.
	final int getPicId() {
		return getArguments().getInt(EXTRA_PIC_ID, -1);
	}
	
	private final boolean getIsShowUnlocker(){
		return getArguments().getBoolean(EXTRA_ISSHOWUNLOCLER,false);
	}

	// Returns null once the fragment is detached or the activity is finishing, so callers can stop
	// before touching a dying activity.
	final Activity getSafeContext() {
		Activity act = getActivity();
		return act == null || act.isFinishing() ? null : act;
	}
	
	// Needs ctx from onFinishedCreateView; with ctx null it does nothing, leaving screenWidth at 0
	// and downProxy null.
	private void setUp(){		
		if(isSafe(ctx)){
			screenWidth = co.jaldera.showshow.util.d.e.c(ctx);
			downProxy = ((MyApplication) ctx.getApplication()).d();
			wallPaperSupport = bd.a();
		 }	
	}
	
    // Builds a fresh detail store, subscribes this fragment to both stores and starts the fetch;
    // setUp must run first so downProxy exists when the fetched data reaches initViews.
    private void registDelegate(){
    	detailStore =new k();
		switchPaperStore = d.a();
    	detailStore.a(this);
		switchPaperStore.a(this);
		startFetchData();
    }
    
    // Detaches this fragment from both stores; the detail store is also released, since
    // registDelegate builds a new one each time.
    private void unRegistDelegate(){
    	if(detailStore!=null){
    		detailStore.a(null);
        	detailStore.release();
    	}
    	
    	if(switchPaperStore!=null){
    		switchPaperStore.a((e)null);
        	switchPaperStore.a((e)null);
    	}
    }
	
	// Tears down everything set up during the fragment's life: both download listeners, the
	// preview bitmap, the native listener and scene, and the stores. It runs from both onDestroy
	// and onDetach, so each step copes with a second call: downProxy and the stores are
	// null-checked and recycleBmp skips recycled bitmaps. Clearing ctx leaves onClick and
	// runonUIThread doing nothing afterwards.
	private void releaseAllListener(){
		if(downProxy!=null){
			downProxy.b(this);
			downProxy.b(fileListener);
		}
		
		recycleBmp(showImg);
		preBtn = null;
		ctx = null;
		// The native listener is cleared before the engine is asked to clear its scene, so the
		// Command_Clear reload reports to the NULL listener rather than to this fragment.
		NativeCallbackCenter.setListener(null);
		NativeCallbackCenter.onReloadSceneByResDir(
    			"Command_Clear", true,OnReplaceSenceListener.NULL);
		cocoView=null;
		unRegistDelegate();
		System.gc();
		System.gc();
	}

	// Frees the bitmap behind an ImageView; the view drops its bitmap first so it never draws a
	// recycled one, and null, non-bitmap or already recycled drawables are left alone.
	private final void recycleBmp(ImageView img){
		if(img!=null){
			Drawable bg = img.getDrawable();
			if(bg!=null && bg instanceof BitmapDrawable){
				BitmapDrawable btd = (BitmapDrawable) bg;
				Bitmap bmp = btd.getBitmap();
				if(bmp!=null && !bmp.isRecycled()){
					img.setImageBitmap(null);
					bmp.recycle();
				}
			}
		}
	}
	
	// Returns the loading overlay, or null before the view exists or after it is destroyed;
	// callers call setVisibility on the result directly.
	final View getLoadingView(){
		View v = getView();
		if(v!=null){
			return v.findViewById(R.id.id_view_loading);
		}
		return null;
	}
	
	
	/**
	 * 初始化主界面内容
	 */
	private void initMainArea(View v) {
		// Sizes the preview image and the Cocos2dx surface and wires the preview and retry clicks;
		// the local screenWidth here hides the field, which setUp fills afterwards.
		if(isSafe(ctx)){
			int screenWidth = co.jaldera.showshow.util.d.e.c(ctx);
			// Side is the screen width minus twice the left padding; for example 720 px with 30 px
			// padding gives 660.
			int side = (int) (screenWidth - getResources().getDimension(R.dimen.frag_sence_padding_left) * 2);
			FrameLayout.LayoutParams flp;
			// Screens of 320 px and less get a fixed 170x250 box; wider ones get side by
			// side*800/480, so 660 gives 660x1100, a 480:800 shape.
			if(screenWidth < 321){ // 小屏幕使用固定宽高
				flp = new FrameLayout.LayoutParams(170,250);
			}else {
				flp = new FrameLayout.LayoutParams(side, side * 800 / 480);
			}
			// One params object is shared by the image and the GL surface, so both are centred at
			// the same size.
			flp.gravity = Gravity.CENTER;
			showImg = (ImageView) v.findViewById(R.id.id_img_detail_main);
			showImg.setLayoutParams(flp);

			cocoView = (Cocos2dxGLSurfaceView) v.findViewById(R.id.id_frag_wallpaper_detail_cocos_sur);
			cocoView.setLayoutParams(flp);
			// Stays invisible until doZipFileAndPreviewWallpaper loads a scene; onReplaceStart
			// hides it again.
			cocoView.setVisibility(View.INVISIBLE);
			
			preBtn = (PreviewButton) v.findViewById(R.id.id_view_preview_img);
			preBtn.setOnClickListener(this);
			
			// The error overlay doubles as a retry button that calls startFetchData.
			v.findViewById(R.id.id_view_error).setOnClickListener(this);
		}
		
	}

	// Sets a button from the task state for this bean and type: Complete shows a full bar with the
	// settings image, while Downloading and Pause show task.f as a percentage of task.g. With no
	// task, or any other state, the button is left as it is.
	private void initDownloadStatu(b bean,c type, DownloadButton downloadBtn) {
		cn.seltavex.framework.b.a_2 task = downProxy.c(bean
				.p(), type);
		if (task != null) {
			if (task.i == cn.seltavex.framework.b.b.Complete) {
				downloadBtn.setProgreesVisibility(true);
				downloadBtn.setProgress(100);
				
				String str;
				if (type == c.WallPaper) {
					str = "";
				} else {
					str = "";
				}
				downloadBtn.setText(str);

				downloadBtn.setStateImg(R.drawable.to_setting_btn_bg);
				downloadBtn.setStateVisibility(true);
				// Progress-fore codes in this class: 0 goes with the finished look, 1 with work in
				// progress and 2 with paused.
				downloadBtn.setProgressFore(0);
			} else if (task.i == cn.seltavex.framework.b.b.Downloading) {
				downloadBtn.setState(j.Downloading);
				downloadBtn.setText("");
				// Percentage guarded against a zero total: f=300 and g=1200 give 300*100/1200 =
				// 25, and g=0 gives 0.
				downloadBtn.setProgress(task.g != 0 ? (int) (task.f * 100 / task.g)
						: 0);
				downloadBtn.setProgressFore(1);
			} else if (task.i == cn.seltavex.framework.b.b.Pause) {
				downloadBtn.setState(j.Pause);
				downloadBtn.setText("");
				downloadBtn.setProgress(task.g != 0 ? (int) (task.f * 100 / task.g)
						: 0);
				downloadBtn.setProgressFore(2);
			}
		}
	}

	// Fills the page from dBean once data arrives; needs dBean set and the view created. It runs
	// again after refershCopyrightArea, where isRefersh stops a second head view from being added.
	final void initViews(View v) {
		TextView textDepict = (TextView) v.findViewById(R.id.id_txt_title_detail_main);
		String text = dBean.j();
		textDepict.setText(TextUtils.isEmpty(text) ? "" : text);

		TextView txt = (TextView) v.findViewById(R.id.id_txt_des_detail_main);
		String desc = dBean.m();
		// The description row is hidden when the bean has none.
		if (TextUtils.isEmpty(desc)) {
			txt.setVisibility(View.GONE);
		} else {
			txt.setText(desc);
		}

		TextView txtIdNumber = (TextView) v.findViewById(R.id.id_txt_id_number_detail_main);
		txtIdNumber.setVisibility(View.VISIBLE);
		txtIdNumber.setText(String.format("", getPicId()));
		
		
		// 标签
		setLabels(v);
		
		TextView authorName = (TextView) v.findViewById(R.id.txt_user_name);
		authorName.setText(dBean.l());
	    // The name colour comes from bb.a applied to the bean's i() value.
	    authorName.setTextColor(bb.a(dBean.i(), getResources()));
		//加入HeadView
		initHeadView(v);
		
		TextView applyCount = (TextView) v
				.findViewById(R.id.id_txt_detail_frag_num);
		applyCount.setText(getResources().getString(
				R.string.download_count, dBean.h()));

		View shareBtn = v.findViewById(R.id.id_txt_btn_share_detail_main);
		shareBtn.setOnClickListener(this);

		// 赞
		View zanImg = v.findViewById(R.id.id_btn_appreciate_detail_main);

		zanTxt = (TextView) v.findViewById(R.id.id_txt_btn_appreciate_detail_main);
		// The like count starts at zero here; setZanCount and onCompleteZan replace it later.
		zanTxt.setText("0");

		zanImg.setOnClickListener(this);

		// ////////////////////////////////解锁器///////////////////////////////////////
		unlockerBtn = (DownloadButton) v
				.findViewById(R.id.id_btn_download_detail_main_unlocker);

		//解锁全屏下载层  直接隐藏
		v.findViewById(R.id.id_btn_hide_unlocker).setVisibility(View.GONE);
		
		guideDownlodView = (ImageView) v.findViewById(R.id.id_img_download_mystify);
		guideDownlodView.setOnClickListener(this);
		guideMyDownloadView = (ImageView) v.findViewById(R.id.id_img_download_frag_mystify);
		guideMyDownloadView.setOnClickListener(this);
		
		// Copies the host's show-unlocker flag into the arguments so that getIsShowUnlocker, read
		// just below, sees it; the cast needs the host to be ActWallPaperDetail.
		Activity ac = getSafeContext();
		if(ac!=null){
			boolean is = ((ActWallPaperDetail)ac).getIsShowSetUnlocker();
			Bundle bundle = getArguments();
			if(bundle!=null){
				bundle.putBoolean(FragWallpaperDetailMain.EXTRA_ISSHOWUNLOCLER, is);
			}
			// The unlocker button is only clickable when the flag is set; otherwise its whole
			// wrapper is hidden.
			if(getIsShowUnlocker()){
				unlockerBtn.setOnClickListener(this);
				unlockerBtn.setStateImg(R.drawable.to_setting_btn_bg);
				unlockerBtn.setText("");
			}else{
				View down = v.findViewById(R.id.id_btn_download_detail_main_unlocker_wrap);
				down.setVisibility(View.GONE);
			}
		}
		
		// When g() is 1 the share button and the unlocker's default view turn green; otherwise
		// only the share button is set, to blue.
		if (dBean.g()== 1) {
			shareBtn.setBackgroundResource(R.drawable.btn_green_bg);
			View dbtnapk = unlockerBtn.getDefaultView();
			if(dbtnapk!=null){
				dbtnapk.setBackgroundResource(R.drawable.btn_green_bg);
			}
		}else{
		  shareBtn.setBackgroundResource(R.drawable.btn_blue_bg);
		}
		// ////////////////////////////////apk///////////////////////////////////////
		apkBtn = (DownloadButton) v
				.findViewById(R.id.id_btn_download_detail_main);
		
		// ////////////////////////////////LD壁纸下载///////////////////////////////////////
		downloadBtn = (DownloadButton) v
				.findViewById(R.id.id_btn_download_detail_main_ld);
		// The LD button starts with the finished look; initDownloadStatu below switches it to the
		// task's real state when a task exists.
		downloadBtn.setOnClickListener(this);
		downloadBtn.setStateImg(R.drawable.to_setting_btn_bg);
		downloadBtn.setText("");
		downloadBtn.setProgress(100);
		downloadBtn.setProgressFore(0);
		
		View selectLable = v.findViewById(R.id.id_linear_label_area_detail);
		selectLable.setOnClickListener(this);
		
		// 个人信息
		View userInfoArea = v.findViewById(R.id.id_linear_info_gp_detail_main);
		userInfoArea.setOnClickListener(this);
		// 下载关系
		View downloadRelationArea = v.findViewById(R.id.id_linear_relation_detail_frag);
		downloadRelationArea.setOnClickListener(this);
		
		// The image, the management area and the status calls need dBean, screenWidth and
		// downProxy, so they come after the bean is set and after setUp.
		setShowImg();
		initWallpaperManage();
		// 判断状态
		initDownloadStatu(dBean,c.WallPaper,downloadBtn);		
		initDownloadStatu(dBean,c.unlocker,unlockerBtn);
		
		// APK controls exist only when v() is non-empty; the state images set after
		// initDownloadStatu replace the one it chose.
		if(dBean.v()!=null && !TextUtils.isEmpty(dBean.v())){
			initDownloadStatu(dBean,c.Apk,apkBtn);
			apkBtn.setStateImg(R.drawable.lvdouamazonaspk_btn_bg);
			apkBtn.setText("");
			// When bd.a(id) is true the go-to-settings image is shown; otherwise a downloaded APK
			// shows the install image and one not yet downloaded keeps the download image.
			if(bd.a(dBean.p())){
				apkBtn.setStateImg(R.drawable.goto_set_bt);
				String str = "";
				apkBtn.setText(str);
			}else{
			  if(isDownloaded(dBean, c.Apk)){
				apkBtn.setStateImg(R.drawable.install_bt);
				String str = "";
				apkBtn.setText(str);
			  }
			}
			apkBtn.setOnClickListener(this);
		}else{
			View rl = v.findViewById(R.id.id_page_frag_detail_demo);
			rl.setVisibility(View.GONE);
			guideDownlodView.setVisibility(View.GONE);
			guideMyDownloadView.setVisibility(View.GONE);
		}
		
	}
	
	// Shows the hide and delete actions only when info.v() is true and s() is 1; with no user info
	// it returns before touching the area, which keeps its inflated visibility.
	private void initWallpaperManage() {
		View root = getView().findViewById(R.id.id_wallpaper_manage);
		
		LDUserInfo info = LDUserInfo.b();
		if(info==null)return;
		if(info.v() && isBlocker(info)){
			root.setVisibility(View.VISIBLE);
			
			//隐藏
			getView().findViewById(R.id.id_text_hidden).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragWallpaperHiddenDialog hd = new FragWallpaperHiddenDialog();
					hd.setWallpaperId(getPicId());
					ea sgmd = FragShowGridMenuFloat.create(ctx, Gravity.CENTER, 0);
					sgmd.a(new View(ctx));
					sgmd.setWindowBackgroundDrawable(new BitmapDrawable());
					sgmd.extendFragment(hd);
					sgmd.show();
				}
			}) ;
			
			//删除
			getView().findViewById(R.id.id_text_delete).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragWallpaperDeleteDialog dd = new FragWallpaperDeleteDialog();
		    		dd.setWallpaperId(getPicId());
		    		ea sgmd = FragShowGridMenuFloat.create(ctx, Gravity.CENTER, 0);
		    		sgmd.a(new View(ctx));
		    		sgmd.setWindowBackgroundDrawable(new BitmapDrawable());
		    		sgmd.extendFragment(dd);
		    		sgmd.show();
				}
			}) ;
		}else{
			root.setVisibility(View.GONE);
		}
		
	}
	
	// True only when s() is exactly 1.
	private boolean isBlocker(LDUserInfo info){
		if(info.s()==1){
			return true;
		}else{
			return false;
		}
	}

	// Only a null test.
	private final boolean isSafe(Object obj){
		return obj!=null;
	}
	// Starts the buy check for this wallpaper: shows the loading view, stops with a message when
	// co.jaldera.a.c.b.c.a().i() is false, and otherwise sends an al request whose reply goes to
	// verifyBuyCallback. The loading view stays up until that reply, or a purchase callback,
	// removes it.
	private void onSubmitBuy(final LDUserInfo info) {
		getLoadingView().setVisibility(View.VISIBLE);
		
		if(!co.jaldera.a.c.b.c.a().i()){
			removeLoadingView();
			av.a(ctx,"");
			return;
		}
		al slv = new al((int) dBean.p(), info, c.WallPaper);
		slv.build(new HttpCallback() {
			@Override
			public void onResponse(String res) {
				verifyBuyCallback(res, info);
			}
		});

	}

	// Handles the buy-check reply. When g.cn_2.a accepts it, isbuy 0 opens the pay dialog, isbuy 1
	// starts the purchase action at once, and any other value or a JSON error shows a message; a
	// reply it rejects is shown to the user as is.
	final void verifyBuyCallback(final String res, final LDUserInfo info) {	
		if(co.jaldera.showshow.g.cn_2.a(res)){
			try {
				JSONObject o = new JSONObject(res);
				int isBuy = o.getInt("isbuy");
				// The loading view comes down before the dialog so it does not cover it;
				// confirming the dialog shows it again until a purchase callback removes it.
				if (isBuy == 0) {
					removeLoadingView();
					runonUIThread(new Runnable() {
						@Override
						public void run() {
							final FragWallpaperPayDialog payDialog = new FragWallpaperPayDialog();
							payDialog.setIntegral(dBean.c());
							payDialog
									.setOnSubmitBuyListener(new FragWallpaperPayDialog.onSubmitBuyListener() {
										@Override
										public void onSubmitBuy() {
											getLoadingView().setVisibility(
													View.VISIBLE);
											de dypwp = de.a(
													(int) dBean.p(), c.WallPaper);
											co.jaldera.a.a.a_2 action = dypwp.a(FragWallpaperDetailMain.this);
											mActionPool.a(action);
										}
									});

							ea sgmd = FragShowGridMenuFloat
									.create(getSafeContext(), Gravity.CENTER, 0);
							sgmd.a(new View(ctx));
							sgmd.setWindowBackgroundDrawable(new BitmapDrawable());
							sgmd.extendFragment(payDialog);
							sgmd.show();
						}
					});

					return;
				} else if (isBuy == 1) {
					de dypwp = de.a((int) dBean.p(), c.WallPaper);
					co.jaldera.a.a.a_2 action = dypwp.a(this);
					mActionPool.a(action);
				} else {
					av.a(ctx,"");
				}
			} catch (JSONException e) {
				av.a(ctx,"");
			}
		}else{
			runonUIThread(new Runnable() {
				@Override
				public void run() {
					av.a(ctx,res);
				}
			});
		}
	}

	// Posts work to the UI thread through JaldeRaRunnable; when run or ctx is null the work is
	// dropped silently, which is what happens after releaseAllListener.
	final void runonUIThread(Runnable run){
		if(run!=null && ctx!=null)
		   ctx.runOnUiThread(new JaldeRaRunnable(run));
	}
	
	// Builds the author's head view as an hs-by-hs square, with hs from e.a(ctx, 48f); hv.a gets
	// hs*17/48 and hs*5/12, so hs 96 gives 34 and 40.
	private void initHeadView(View v){
		if(isSafe(ctx)){
			LinearLayout l_head = (LinearLayout) v.findViewById( R.id.id_head_frag_principal_left );
			HeadView hv = new HeadView( ctx );
			int hs = co.jaldera.showshow.util.d.e.a(ctx, 48f);
			hv.d(hs,hs);
			hv.c(hs, hs);
			hv.a(hs*17/48, hs*5/12);
			// On a refresh the new view is set up but not attached, so the layout keeps the head
			// view from the first pass.
			if(!isRefersh){
				l_head.addView( hv );
			}
			b bean = dBean;
			// The profession is passed only when u() is 1; otherwise the fixed noProfession marker
			// goes in.
			String pro = bean.u()==1 ? dBean.t():"noProfession";
			hv.setUserInfo(ba.a( dBean.s(), dBean.r(), pro, dBean.i()));
			
			TextView tv = (TextView) v.findViewById(R.id.id_txt_frag_detail_less);
			tv.setText( dBean.n() );
			
		}
	}
	
	// Null is ignored, so the previous bean stays in place.
	final void setDBean(b bean){
		if(bean!=null){
			dBean = bean;
		}
	}
	
	// Adds one clickable chip for each non-blank label; nothing is shown when the list is null or
	// empty.
	private void setLabels(View v){
		if(isSafe(ctx)){
			// 标签
			LinearLayout llt_label = (LinearLayout) v.findViewById(R.id.id_linear_label_area_detail);
			List<String> labels = dBean.o();
			if(labels==null||labels.isEmpty()){
				return;
			}
			llt_label.setVisibility(View.VISIBLE);
			for (int i = 0; i < labels.size(); i++) {
				String lbText = labels.get(i).trim();
				if(TextUtils.isEmpty(lbText))continue;
				// Chip width is a sixth of the screen width and height is half of that, so 720 px
				// gives 120x60.
				int width = (int) (co.jaldera.showshow.util.d.e.c(ctx) / (float) 6);
				int height = (int) (width / (float) 2);
				LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
						width, height);
				lparam.leftMargin = 10;
				// The zero margin is tied to index 0 of the list, not to the first chip actually
				// added, so with a blank first label the next chip keeps its 10 px margin.
				if (i == 0) {
					lparam.leftMargin = 0;
				}
				TextView dynamicTv_labels = new TextView(ctx);
			
				dynamicTv_labels .setBackgroundResource(R.drawable.btn_blue_bg);
				dynamicTv_labels.setSingleLine();
				//设置ellipsize 才有效
				dynamicTv_labels.setEllipsize(TextUtils.TruncateAt.END);
				dynamicTv_labels.setGravity(Gravity.CENTER);
				dynamicTv_labels.setPadding(0, 0, 10, 0);
				dynamicTv_labels.setTextSize(10f);
				dynamicTv_labels.setText(lbText);
				dynamicTv_labels.setTag(i);
				dynamicTv_labels.setTextColor(getResources().getColor(R.color.font_white));
				dynamicTv_labels.setLayoutParams(lparam);
				// A click opens the label detail with the chip's own text, and only while the
				// activity is still usable.
				dynamicTv_labels.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Activity act = getSafeContext();
						if(act!=null){
							String label = ((TextView)v).getText().toString();
							ActWallpaperLabelDetail.show(ctx, label);
						}
					}
				});
				llt_label.addView(dynamicTv_labels);
			}	
		}
	}

	// When loader.c(imgUrl) is true, a bitmap is decoded at a fixed size chosen by screenWidth:
	// 160x240 at 320 px and below, 320x480 above. Otherwise the ImageView is passed to loader.a to
	// be filled.
	private final void setShowImg(){
		String imgUrl = dBean.k();
		if(dBean != null && imgUrl != null){
			co.jaldera.a.c.c.d loader = co.jaldera.a.c.c.d.a();
			if(screenWidth<321){ // 小屏幕使用小分辨率的缓存图
				if(loader.c(imgUrl)){
					showImg.setImageBitmap(loader.a(imgUrl, new ImageSize(160,240)));
				}else{
					loader.a(imgUrl, showImg);
				}
			}else {
				if(loader.c(imgUrl)){
					showImg.setImageBitmap(loader.a(imgUrl, new ImageSize(320,480)));
				}else{
					loader.a(imgUrl, showImg);
				}
			}
		}
	}

	// The unlocker save path is the global.m.d prefix, then the picture id, then STATE_BUSY;
	// addDownLoadTask and setUnlocker both use it, so they point at the same file.
	private final String getSavePath() {
		
		return (co.jaldera.showshow.global.m.d + getPicId() + STATE_BUSY);
	}

	final void go2AllZan(String id) {
		ActAppreciate.show(ctx, id, String.valueOf(11), "1");
	}

	// Dispatches clicks by view id; all clicks are ignored once ctx has been cleared.
	@Override
	public void onClick(View v) {
		if(!isSafe(ctx))return;
		switch (v.getId()) {
		case R.id.id_btn_appreciate_detail_main:
			// Sends a like request for this wallpaper id with this fragment as its listener, so
			// the result comes back through the zan callbacks below.
			ex.a(String.valueOf(dBean.p())).a(this).execute();
			break;
		case R.id.id_linear_info_gp_detail_main:			
			ActUserInfo.show(ctx, dBean.q());
			break;
		case R.id.id_linear_relation_detail_frag:			
			ActDownloadRelation.show(ctx, dBean.p(), dBean.h(),
					11);
			break;
		case R.id.id_img_download_mystify:
		case R.id.id_img_download_frag_mystify:
			GoneGuideDownloadView();
			break;
		case R.id.id_btn_download_detail_main:
			MobclickAgent.onEvent(ctx, "click_download_wallpaper_apk");
			downloadApk();
			GoneGuideDownloadView();
			break;
		case R.id.id_btn_download_detail_main_ld:
			MobclickAgent.onEvent(ctx, "click_download_wallpaper_ld");
			if(!downloadBtn.getText().toString().equalsIgnoreCase("")){
				// Mode 2 is passed on as the switch result to the switch-complete callback.
				go2DownorFlash(dBean,2);
			}
			break;
		case R.id.id_view_preview_img:
			MobclickAgent.onEvent(ctx, "click_wallpaper_preview");
			preBtn.a();
			downloadWallpaperFile();
			break;
		case R.id.id_view_error:
			startFetchData();
			break;
		case R.id.id_btn_download_detail_main_unlocker:
			setAsUnlocker();
			break;
		case R.id.id_txt_btn_share_detail_main:
		{
			LDUserInfo info = LDUserInfo.b();
			if (info != null) {
				if (info.v()) {
					if(dBean.g() == 1){
						ActUnlockerDetail.show(ctx, getPicId(), "paper_type", false);
					}
				} else {
					ActLoginPlatformSelection.show(ctx, false);
				}
			}
			break;
		}
		default:
			break;
		}
	}

	// Passes the title, the id as a string and the image URL to WXEntryActivity.a; the title fills
	// two of the slots.
	final void OpenShare() {
		String title = dBean.j();
		String appId = dBean.p()+"";
		String imgUrl = dBean.k();
		WXEntryActivity.a(ctx, title, appId, title, imgUrl,1,"");
	}	

	/*************************************
	 * 文件下载
	 ************************************/

	private void downloadWallpaperFile() {
		//第一次试用拷贝图片到指定目录
		try {
			// Copies from the image URL to a file named from the id, so id 42 gives 42.jpg; any
			// failure is printed and the rest of the flow goes ahead.
			String unlockerSrc = dBean.k();
			String dest = new StringBuilder(String.valueOf(getPicId())).append(".jpg").toString();
			ab.c(unlockerSrc, dest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Not yet downloaded: after the co.jaldera.a.c.b.c.l() gate, this fragment's listener is
		// swapped for fileListener, the bean's task is added, looked up and passed back, and the
		// download starts with dBean.e(). Already downloaded: the package is unpacked and
		// previewed straight away.
		if (!isDownloaded(dBean, c.WallPaper)) {
			co.jaldera.a.c.b.c.a();
			if(!co.jaldera.a.c.b.c.l()){
				av.a(ctx,"");
				return;
			}
			if(downProxy != null){
				downProxy.b(this);
				downProxy.a(fileListener);

				long resourceId = dBean.p();
				
				//加入到管理器
				downProxy.a(dBean.a(dBean));
				cn.seltavex.framework.b.a_2 task = downProxy.c(resourceId, c.WallPaper);
				downProxy.a(task);
				downProxy.a(resourceId, c.WallPaper,dBean.e());
			}
		} else {
			doZipFileAndPreviewWallpaper();
		}
	}
	/***
	 * 下载APK
	 */
	private void downloadApk() {
		// APK flow behind the co.jaldera.a.c.b.c.l() gate: when bd.a(id) is true, the settings
		// activity of the package named after the id is opened, downloaded or not. Otherwise a
		// downloaded APK's task path goes to a_2.a, and one not yet downloaded starts
		// StartDownload.
		co.jaldera.a.c.b.c.a();
		if (co.jaldera.a.c.b.c.l()) {
			if (isDownloaded(dBean, c.Apk)) {
				if(bd.a(dBean.p())){
					final String pkg = "" + dBean.p();
					// The component is the id as package plus .ActSetting, so id 42 gives
					// 42/42.ActSetting; startActivity throws ActivityNotFoundException when no
					// such activity is installed.
					String thizPkg = new StringBuilder(pkg).append(".ActSetting").toString(); 
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(pkg, thizPkg));
					startActivity(intent);
				}else{
					// 安装已下载的APK
					String apkPath =  MyApplication.b_3.d().c( getPicId(), c.Apk).h;
					co.jaldera.a.c.b.a_2.a(apkPath);
				}
				
			} else {
				if(bd.a(dBean.p())){
						final String pkg = "" + dBean.p();
						String thizPkg = new StringBuilder(pkg).append(".ActSetting").toString(); 
						Intent intent = new Intent();
						intent.setComponent(new ComponentName(pkg, thizPkg));
						startActivity(intent);
				}else{
					StartDownload(c.Apk,apkBtn);
				}
			}
		} else {
			av.a(getActivity(), "");
		}
	}

	/**
	 * 解压
	 */
	final void doZipFileAndPreviewWallpaper() {
		// Only reached when isDownloaded was true, so the task below exists. The package at task.h
		// goes to util.g.d.a along with the folder from getNextDir, and the scene is reloaded from
		// its resource/ subfolder with this fragment as listener.
		preBtn.a();
        cn.seltavex.framework.b.a_2 task = MyApplication.b_3.d().c(getPicId(),c.WallPaper);		
		
		final String targetPath = getNextDir();
		co.jaldera.showshow.util.g.d.a(task.h,targetPath);
		NativeCallbackCenter.onReloadSceneByResDir(targetPath + "resource/", true,this);
		// The surface is shown at once; onReplaceEnd later hides the still image and the preview
		// button once the scene is in.
		cocoView.setVisibility(View.VISIBLE);
	}
	
	/***
	 * 跳转到下载或者flash 
	 */
	final void go2DownorFlash(b bean,int mode){
		// Set-as-wallpaper flow. Without live-wallpaper support it only shows a toast. When
		// co.jaldera.a.c.b.c.a().f() is not above bean.c(), it only builds global.f. A downloaded
		// package is broadcast to the wallpaper; otherwise the download starts after the
		// co.jaldera.a.c.b.c.l() gate.
		Activity act = getActivity();
		if(!wallPaperSupport){
			View view = act.getLayoutInflater().inflate(R.layout.pop_hint, null);
			TextView tv = (TextView) view
					.findViewById(R.id.id_txt_show_setting_wallpaper_hint);
			tv.setText("您的手机不支持动态壁纸- -！");
			Toast toast = new Toast(act);
			// The custom toast sits 80 px above the bottom edge.
			toast.setGravity(Gravity.BOTTOM, 0, 80);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(view);
			toast.show();
		}else{		
			if(co.jaldera.a.c.b.c.a().f()<= bean.c()){
				new co.jaldera.showshow.global.f(act,"wallpaper");
			}else{
				if(isDownloaded(bean,c.WallPaper)){
					try {
						String unlockerSrc = bean.k();
						String dest = new StringBuilder(String.valueOf(getPicId())).append(".jpg").toString();
						ab.c(unlockerSrc, dest);
					} catch (Exception e) {
						e.printStackTrace();
					}
					d store = switchPaperStore;
					long resourceId = bean.p();
					cn.seltavex.framework.b.a_2 task = MyApplication.b_3.d().c(resourceId, c.WallPaper);
					// Nothing is sent, and neither switch callback fires, unless the task exists
					// and its file is still on disk.
					if(task != null && new File(task.h).exists()){
						store.a.onStartSwitchWallPaper();
						// 通知动态壁纸切换资源
						Intent intent = new Intent();
						intent.setAction("co.jaldera.showshow.setLDWallpaper");
						intent.putExtra("ldFile", task.h);
						intent.putExtra("ldShowView", true);
						intent.putExtra("", String.valueOf(task.a));
						intent.putExtra("ldIconUrl", task.d);
						intent.putExtra("ldName", task.b_3);
						intent.putExtra("ldSaveData", true);
						if(bean != null){
							intent.putExtra("ldAuthor", bean.l());
							intent.putExtra("", bean.q());
						}
						co.jaldera.a.c.b.b.a.sendOrderedBroadcast(intent, null);
						ag.r().b(task.a);
						// mode is passed on unchanged as the switch result.
						store.a.onSwitchWallPaperComplete(mode);
					}
				}
				else
        		{
	        			co.jaldera.a.c.b.c.a();
	        			if(co.jaldera.a.c.b.c.l()){
		        			try {
								ab.c(bean.k(), new StringBuilder(String.valueOf(getPicId())).append(".jpg").toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
		        			
		        			StartDownload(c.WallPaper, downloadBtn);
	        			}else {
	        				av.a(act,"");
	        			}
        		}
			}
		}  
	}

	// Hides the error overlay on the UI thread; getView must still be non-null when the runnable
	// runs.
	void removeNonetView(){
	
		runonUIThread(new Runnable() {			
			@Override
			public void run() {
				getView().findViewById(R.id.id_view_error).setVisibility(View.GONE);
			}
		});	
	}
	
	// Fetches the detail for the id when co.jaldera.a.c.b.c.a().i() is true; otherwise it removes
	// the loading view and shows the error overlay, whose click calls this method again.
	public final void startFetchData() {
		if(co.jaldera.a.c.b.c.a().i()){
			removeNonetView();
			detailStore.a(getPicId());
		}else{
			removeLoadingView();
			// Runs directly rather than posted, so it must be called on the UI thread while the
			// view exists.
			getView().findViewById(R.id.id_view_error).setVisibility(View.VISIBLE);
		}			
	}
	
	void removeLoadingView(){
		
		runonUIThread(new Runnable() {			
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
			}
		});	
	}

	// Refetches the detail; isRefersh makes the next initViews pass keep the existing head view.
	public void refershCopyrightArea() {
		isRefersh = true;
		detailStore.a(getPicId());
	}
	
	// Wraps posted work so it runs only if the fragment is still attached to a non-finishing
	// activity when it actually runs, which can be later than when it was posted.
	private final class JaldeRaRunnable implements Runnable{
		
		Runnable run;
		
		JaldeRaRunnable(final Runnable run){
			this.run = run;
		}
		
		@Override
		public void run() {
			if(getActivity()!=null && !getActivity().isFinishing())	
			    run.run();
		}
		
	}

	// Pushes a new like count into the comment page, which this expects to be the second fragment
	// in the activity's support manager. It returns when there are fewer than two fragments, and
	// the cast throws if index 1 holds another type.
	final void updateCommentFragZan(int count){
		FragmentActivity act = getActivity();
		if(act==null || act.isFinishing())return;
		List<Fragment> fragments = act.getSupportFragmentManager().getFragments();
		if(fragments==null || fragments.size()<=1)return;
		FragWallpaperDetailComment  commentFrag = (FragWallpaperDetailComment) fragments.get(1); 
		commentFrag.setZanCount(count);
	}

	// Re-subscribes this fragment to download events, refreshes the APK button from the current
	// download and bd.a state, and resets the native scene. It shows the set-success dialog once,
	// when a switch ended with a result other than 1 and the LD wallpaper is running.
	@Override
	public void onResume() {
		super.onResume();
		// downProxy is null when setUp found no ctx, and then subscription is skipped.
		if(downProxy != null){
			downProxy.a(this);
		}
		if(dBean!=null && apkBtn!=null){
			if(isDownloaded(dBean,c.Apk)){
				if(bd.a(dBean.p())){
					apkBtn.setStateImg(R.drawable.goto_set_bt);
					apkBtn.setText("");
				}else{
					apkBtn.setStateImg(R.drawable.install_bt);
					apkBtn.setText("");
				}
				
			}
		}
		NativeCallbackCenter.setListener(this);
		NativeCallbackCenter.onReloadSceneByResDir("Command_Clear", true, OnReplaceSenceListener.NULL);
		preBtn.b();
		if(isDisplayDialog && LDWallpaperInfo.getInstance().isLDWallpaperRunning(getSafeContext())) {
			co.jaldera.showshow.e.a.j dialog = new co.jaldera.showshow.e.a.j(getActivity());
			dialog.setDialogContent("设置成功!您可返回桌面体验。");
			dialog.show();
			// Cleared so that the dialog appears only once per switch.
			isDisplayDialog = false;
		}
	}
	
	// Setup order matters. ctx comes first, since initMainArea and setUp test it; initMainArea
	// comes before the fetch so the error overlay is already wired; setUp comes before
	// registDelegate so downProxy exists when the fetched data reaches initViews.
	@Override
	protected void onFinishedCreateView(Bundle savedInstanceState) {
		super.onFinishedCreateView(savedInstanceState);
		ctx = getSafeContext();
		initMainArea(getView());
		setUp();
		registDelegate();
	}
	
	// Clears the scene and the native listener and hides the GL surface while paused; onResume
	// sets the listener again.
	@Override
	public void onPause() {
		super.onPause();
		NativeCallbackCenter.onReloadSceneByResDir("Command_Clear", true, OnReplaceSenceListener.NULL);
		NativeCallbackCenter.setListener(null);
		onReplaceStart();
	}

	// releaseAllListener also runs from onDetach; on the second call most of what it clears is
	// already null.
	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseAllListener();
	}
	
	// Drops a pending set-success dialog when the view goes away.
	@Override
    public void onDestroyView() {
        super.onDestroyView();
        isDisplayDialog = false;
    }
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Second teardown point; see onDestroy.
		releaseAllListener();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.sence_scene_detail_main;
	}

	@Override
	protected int getCocos2dxGLSurfaceViewId() {
		return R.id.id_frag_wallpaper_detail_cocos_sur;
	}

	@Override
	protected int getCocos2dxEditTextId() {
		return 0;
	}

	@Override
	public void onEngineInitialized() {
	}

	// Called when a scene change begins; it hides the surface on the UI thread and calls
	// getActivity directly, so it expects the fragment to be attached.
	@Override
	public void onReplaceStart() {
		
		getActivity().runOnUiThread(new JaldeRaRunnable(new Runnable() {
			@Override
			public void run() {
				
				cocoView.setVisibility(View.INVISIBLE);
			}
		}));
	}

	// The scene has loaded, so the still image and the preview button are hidden to show the
	// surface underneath.
	@Override
	public void onReplaceEnd() {
		
		getActivity().runOnUiThread(new JaldeRaRunnable(new Runnable() {
			@Override
			public void run() {
				showImg.setVisibility(View.INVISIBLE);
				preBtn.setVisibility(View.INVISIBLE);
			}
		}));
	}
	
	String localpath = null;
	int coin = 0;
	int charm = 0;
	int level = 0;

	//用插件设置成功后需要提示
	boolean isDisplayDialog = false;
	
	// Starts, resumes or pauses a download for the type and styles the button to match; an already
	// downloaded file goes to setUnlocker instead. Wallpaper and APK tasks are added first, but
	// unlocker tasks are not, so callers must make sure one exists, as setAsUnlocker does, because
	// the task's state is read without a null test.
	final void StartDownload(c type,DownloadButton button){
		if(isDownloaded(dBean, type)){
			setUnlocker();
		}else{
			c fileType = type;
			if(c.WallPaper == type){
				  downProxy.a(dBean.a(dBean));
			}
			if(c.Apk==fileType){
				//加入APK下载任务
				String savePath = co.jaldera.showshow.global.m.g + dBean.p() + ".apk";
				cn.seltavex.framework.b.a_2 t =  co.jaldera.showshow.f.a_2.a( dBean.p(),dBean.j(), savePath, dBean.v(), dBean.k(),c.Apk);
				downProxy.a(t);
			}

			final long wallpaperId = dBean.p();
			cn.seltavex.framework.b.a_2 task =  downProxy.c(wallpaperId,type);
			
			// Downloading: the button shows the pause image and downProxy.a(id, type) is called.
			// Pause: the continue image is shown and the download is restarted with dBean.e().
			// Waiting: progress and state are hidden.
			if(task.i == cn.seltavex.framework.b.b.Downloading){
				button.setText("");
				button.setProgreesVisibility(true);
				button.setStateImg(R.drawable.pause_bt);
				button.setStateVisibility(true);
				downProxy.a(wallpaperId,type);
				button.setProgressFore(1);
			}else if(task.i == cn.seltavex.framework.b.b.Pause){
				button.setText("");
				button.setProgreesVisibility(true);
				button.setStateImg(R.drawable.continue_bt);
				button.setStateVisibility(true);
				downProxy.a(wallpaperId,type,dBean.e());
				
				button.setProgressFore(2);
			}else if(task.i == cn.seltavex.framework.b.b.Waiting){
				button.setProgreesVisibility(false);
				
				button.setText("");
				button.setStateVisibility(false);
			}else if(task.i == cn.seltavex.framework.b.b.Error || !task.k.equals( dBean.f())){
				downProxy.a(task);
				
				button.setText("");
				button.setStateVisibility(false);
				button.setProgreesVisibility(false);
				
				downProxy.a(wallpaperId,type,dBean.e());
			}
		}
	}

	// Builds an unlocker task that saves to getSavePath, carries dBean.f(), and hands it to the
	// proxy.
	final void addDownLoadTask(String url) {
		cn.seltavex.framework.b.a_2 task = co.jaldera.showshow.f.a_2.a(dBean.p(), dBean.j(), getSavePath(), url, dBean.k(),
				c.unlocker, dBean.f(), "", "");
		downProxy.a(task);
	}
	
	// Handler for the unlocker button; it needs both a bean and user info. When
	// co.jaldera.a.c.b.c.a().f() is not above dBean.c(), it only builds global.f; when info.v() is
	// false it opens login. Otherwise, after the co.jaldera.a.c.b.c.l() gate, an existing unlocker
	// task is resumed through StartDownload and a missing one leads to buying.
	public void setAsUnlocker(){
		if(dBean==null)return;
		final LDUserInfo info = LDUserInfo.b();
		if (info == null)return;
	
		if (co.jaldera.a.c.b.c.a().f() <= dBean.c()) {
			new co.jaldera.showshow.global.f(ctx,"wallpaper");
		}
		else if(info.v()){
			co.jaldera.a.c.b.c.a();
	   	if(!co.jaldera.a.c.b.c.l()){
			av.a(ctx, "");
			return;
			}
			// With g() equal to 1 the task is looked up by p() and buying goes through dialog v;
			// otherwise it is looked up by w() and buying starts at once.
			if(dBean.g() == 1){
				 if(downProxy.c(dBean.p(),c.unlocker)!=null){
					 StartDownload(c.unlocker, unlockerBtn);
				 }else{
					v dialog = new v(ctx);
					l detail = dBean.d();
					// With no detail there is no dialog and no purchase.
					if(detail ==null) return;
					dialog.a(detail.a, detail.d, detail.c, detail.b);
					dialog.a(dBean.a + " ");
					dialog.a(new v.OnSubmitClick() {
						@Override
						public void onSubmitBuy() {
							// Reads the user info again at click time instead of using the info
							// captured above.
							FragWallpaperDetailMain.this.onSubmitBuy(LDUserInfo.b());
						}
					});
					dialog.show();
				 }
			}else{
				 if(downProxy.c(dBean.w(),c.unlocker)!=null){
					 StartDownload(c.unlocker, unlockerBtn);
				 }else{
					 onSubmitBuy(info);
				 }
			}
			
			
		} else {
			ActLoginPlatformSelection.show(ctx, false);
		}
	}
	
	// Broadcasts updateResourceCount, then passes the save path to util.g.a_2.a with i.b.a_2.a;
	// requires ctx to be set.
	final void setUnlocker(){
		Intent i = new Intent();
		i.setAction("co.jaldera.showshow.updateResourceCount");
		ctx.sendBroadcast(i);
		co.jaldera.showshow.util.g.a_2.a(ctx, getSavePath(), co.jaldera.showshow.i.b.a_2.a);
	}

	// Updates the like count on the UI thread; does nothing once ctx has been cleared.
	public void setZanCount(final int count) {
		if(isSafe(ctx)){
			ctx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_zanCount = count;
					zanTxt.setText(String.valueOf(count));
				}
			});
		}
	}

	// Refreshes the detail from the UI thread.
	public void getOrObtainSuccess() {
		runonUIThread(new Runnable() {
			@Override
			public void run() {
				refershCopyrightArea();
			}
		});
	}
	
/*************************************************消息回调*************************************************************************************************/


	@Override
	public void onStartSwitchWallPaper() {
		
		// Shows the in-progress look on the LD button while the switch runs.
		runonUIThread(new Runnable() {
			@Override
			public void run() {
				// 设置中
				downloadBtn.setText("");
				downloadBtn.setProgreesVisibility(true);
				downloadBtn.setStateVisibility(false);
				downloadBtn.setProgressFore(1);
			}
		});
	}

	@Override
	public void onSwitchWallPaperComplete(int switchResult) {
		new dm(dBean.p()).build(i.NULL);
		// Result 1 clears the dialog flag; any other value, such as the 2 sent from the LD button,
		// makes onResume show the success dialog.
		if(switchResult ==1){
			isDisplayDialog = false;
		}else{
			isDisplayDialog = true;
		}
		
		runonUIThread(new Runnable() {
			@Override
			public void run() {
				// The button is reset only when the fragment is visible and the wallpaper task is
				// Complete.
				if(FragWallpaperDetailMain.this.isVisible()){
					String str;
					
					long resourceId = getPicId();
					cn.seltavex.framework.b.a_2 task = downProxy.c(resourceId,c.WallPaper);
					if (task != null && task.i == cn.seltavex.framework.b.b.Complete) {
						str = "";
						downloadBtn.setText(str);
						downloadBtn.setProgreesVisibility(true);
						downloadBtn.setProgress(100);
						downloadBtn.setStateImg(R.drawable.to_setting_btn_bg);
						downloadBtn.setStateVisibility(true);
						downloadBtn.setProgressFore(0);
					}
				}
				
			}
		});
		// The loading view is removed even when the fragment is not visible.
		removeLoadingView();
	}

	// Events are matched to this wallpaper by comparing entity.a with dBean.p(), then routed by
	// c.a(entity) to the unlocker or LD button; APK tasks get no start handling here.
	@Override
	public void onStartDownload(cn.seltavex.framework.b.a_2 entity) {
		if (dBean != null && entity !=null && entity.a == dBean.p()) {
			final c type = c.a(entity);
			runonUIThread(new Runnable() {
				@Override
				public void run() {
					if (type == c.unlocker) {
						startDownload(unlockerBtn);
					}
					if (type == c.WallPaper) {
						startDownload(downloadBtn);
					}
				}
			});
		}
	}

	// Progress for this wallpaper's unlocker or LD task; APK progress is not shown.
	@Override
	public void onDownloading(final cn.seltavex.framework.b.a_2 entity) {
		if(entity!=null && dBean !=null && entity.a == dBean.p()){
			final c type = c.a(entity);
			runonUIThread(new Runnable() {
				@Override
				public void run() {
					if (type == c.unlocker) {
						downloading(unlockerBtn, entity);
					}
					if (type == c.WallPaper) {
						downloading(downloadBtn, entity);
					}
				}
			});
		}
	}

	// A pause shows entity.f as a percentage of entity.g on the matching button.
	@Override
	public void onDownloadPause(final cn.seltavex.framework.b.a_2 entity) {
		if(dBean !=null && entity.a == dBean.p()){
			final c type = c.a(entity);
			runonUIThread(new Runnable() {
				@Override
				public void run() {
					if (type == c.unlocker) {
						downloadPause(unlockerBtn,entity.g,entity.f);
					}
					if (type == c.WallPaper) {
						downloadPause(downloadBtn,entity.g,entity.f);
					}
				}
			});
		}
	}

	// A failure resets the matching button's progress to zero.
	@Override
	public void onDownloadFail(cn.seltavex.framework.b.a_2 entity) {
		if(dBean !=null && entity.a == dBean.p()){
			final c type = c.a(entity);
			runonUIThread(new Runnable() {
				@Override
				public void run() {
					if (type == c.unlocker) {
						downloadFail(unlockerBtn);
					}
					if (type == c.WallPaper) {
						downloadFail(downloadBtn);
					}
				}
			});
		}
	}

	// Completion is the only event that updates the APK button, switching it to the install image.
	@Override
	public void onDownloadComplete(cn.seltavex.framework.b.a_2 entity) {
		if(dBean !=null && entity.a == dBean.p()){
			final c type = c.a(entity);
			runonUIThread(new Runnable() {
				@Override
				public void run() {
					if (type == c.unlocker) {
						downloadComplete(unlockerBtn, "");
					}
					if(type == c.Apk){
						apkBtn.setStateImg(R.drawable.install_bt);
						downloadComplete(apkBtn, "");
					}
					if (type == c.WallPaper) {
						downloadComplete(downloadBtn, "");
					}
				}
			});
		}
	}

	@Override
	public void onDownloadCancel(cn.seltavex.framework.b.a_2 entity) {}
	
	/**
	 * 文件下载相关
	 */

	final a_2 fileListener = new a_2() {
		@Override
		public void onStartDownload(cn.seltavex.framework.b.a_2 entity) {
			if (dBean != null && entity !=null && entity.a == dBean.p()) {
				final c type = c.a(entity);
				runonUIThread(new Runnable() {

					@Override
					public void run() {
						if (type == c.unlocker) {							
							startDownload(unlockerBtn);
							
						}
						if (type == c.WallPaper) {
							startDownload(downloadBtn);	
						}
					}

				});
			}
			
		}

		@Override
		public void onDownloading(final cn.seltavex.framework.b.a_2 entity) {
			if(entity!=null && dBean !=null && entity.a == dBean.p()){
				final c type = c.a(entity);
				runonUIThread(new Runnable() {
					@Override
					public void run() {
						if (type == c.unlocker) {
							downloading(unlockerBtn, entity);
						}
						
						if (type == c.WallPaper) {
							downloading(downloadBtn, entity);
						}
					}
				});
			}
			
		}

		@Override
		public void onDownloadPause(final cn.seltavex.framework.b.a_2 entity) {
			if(dBean !=null && entity.a == dBean.p()){
				final c type = c.a(entity);
				runonUIThread(new Runnable() {
					
					@Override
					public void run() {
						if (type == c.unlocker) {
							downloadPause(unlockerBtn,entity.g,entity.f);
						}
						if (type == c.WallPaper) {
							downloadPause(downloadBtn,entity.g,entity.f);
						}
					}
				});
			}
			
		}

		@Override
		public void onDownloadFail(final cn.seltavex.framework.b.a_2 entity) {
			if(dBean !=null && entity.a == dBean.p()){
				final c type = c.a(entity);
				runonUIThread(new Runnable() {
					@Override
					public void run() {
						if (type == c.unlocker) {
							downloadFail(unlockerBtn);
						}
						if (type == c.WallPaper) {
							downloadFail(downloadBtn);
						}
					}
				});
			}
			
		}

		@Override
		public void onDownloadComplete(final cn.seltavex.framework.b.a_2 entity) {
			if(dBean !=null && entity.a == dBean.p()){
				final c type = c.a(entity);
				runonUIThread(new Runnable() {
					@Override
					public void run() {
						if (type == c.unlocker) {
							downloadComplete(unlockerBtn, "");
						}
						if(type == c.Apk){
							apkBtn.setStateImg(R.drawable.install_bt);
							downloadComplete(apkBtn, "");
						}
						if (type == c.WallPaper) {
							downloadComplete(downloadBtn, "");
						}
					}
				});
			}
			
		}

		@Override
		public void onDownloadCancel(cn.seltavex.framework.b.a_2 entity) {}

	};

	
	// Queued look: the text is set and both the progress and the state image are hidden.
	final void startDownload(DownloadButton downloadBtn) {
		downloadBtn.setText("");
		downloadBtn.setProgreesVisibility(false);
		downloadBtn.setStateVisibility(false);
	}
	
	
	// With task.f at 0, progress and state stay hidden; after that the pause image and percentage
	// show, so 512 of 2048 gives 25. When task.g is 0, the bar keeps its previous value.
	final void downloading(DownloadButton downloadBtn,cn.seltavex.framework.b.a_2 task){
		if(task.f ==0){
			downloadBtn.setText("");
			downloadBtn.setStateVisibility(false);
			downloadBtn.setProgreesVisibility(false);
		}else{
			downloadBtn.setText("");
			downloadBtn.setStateImg(R.drawable.pause_bt);
			downloadBtn.setStateVisibility(true);
			downloadBtn.setProgreesVisibility(true);
			downloadBtn.setProgressFore(1);
			if(task.g !=0)
				downloadBtn.setProgress((int)(task.f *100/task.g));
		}	
	}
	
	// Shows the continue image and, when totalLength is non-zero, the paused percentage, so 750 of
	// 1000 gives 75.
	final void downloadPause(DownloadButton downloadBtn,long totalLength, long downloadedLength){
		downloadBtn.setText("");
		if(totalLength !=0)
			downloadBtn.setProgress((int)(downloadedLength*100 /totalLength));
		downloadBtn.setStateImg(R.drawable.continue_bt);
		downloadBtn.setStateVisibility(true);
		downloadBtn.setProgressFore(2);
	}
	
	final void downloadFail(DownloadButton downloadBtn){
		downloadBtn.setText("");
		downloadBtn.setProgress(0);
		downloadBtn.setStateVisibility(false);
	}
	
	// Gives any button the finished look: a full bar, the settings image and progress-fore code 0.
	final void downloadComplete(DownloadButton downloadBtn,String text){
		downloadBtn.setProgreesVisibility(true);
		downloadBtn.setProgress(100);
		downloadBtn.setText(text);
		downloadBtn.setStateImg(R.drawable.to_setting_btn_bg);
		downloadBtn.setStateVisibility(true);
		downloadBtn.setProgressFore(0);
		
		if(text.equals("")){
			apkBtn.setStateImg(R.drawable.install_bt);
		}
	}

	// Shows the loading view while a like request runs.
	@Override
	public void onStartZan() {
		runonUIThread(new Runnable() {
			
			@Override
			public void run() {
				getLoadingView().setVisibility(View.VISIBLE);
			}
		});
		
	}

	@Override
	public void onFailZan(final String reson) {
		av.a( getActivity() , "");
	}

	@Override
	public void onNoNet() {
		removeLoadingView();
		av.a(getActivity(), "");
	}

	@Override
	public void onNoLogin() {
		removeLoadingView();
		ActLoginPlatformSelection.show(ctx, false);
	}

	// Updates the count on both this page and the comment page.
	@Override
	public void onCompleteZan(final int count) {
		runonUIThread(new Runnable() {
			
			@Override
			public void run() {
				updateCommentFragZan(count);
				_zanCount = count;
				zanTxt.setText( _zanCount +"");
			}
		});
		
		removeLoadingView();
	}

	@Override
	public void onStartFetchDetailData() {
		runonUIThread(new Runnable() {				
			@Override
			public void run() {
			
				getLoadingView().setVisibility(View.VISIBLE);
			}
		});
	}

	// The activity captured when the callback arrives is checked again on the UI thread, and a
	// null result leaves the page as it was; the loading and error overlays are removed either
	// way.
	@Override
	public void onCompletedFetchDetailData(b data) {
		final FragmentActivity act = getActivity();
		final b data_1 = data;
		runonUIThread(new Runnable() {
			@Override
			public void run() {
				if(act == null || act.isFinishing()){
					return;
				}
				if(data_1 != null){
					setDBean(data_1);
					initViews(getView());
				}
			}
		});
		removeLoadingView();
		removeNonetView();
	}

	// A failed fetch shows the error overlay, whose click retries startFetchData.
	@Override
	public void onFailFetchDetailData(final String resson) {
		runonUIThread(new Runnable() {				
			@Override
			public void run() {
				getView().findViewById(R.id.id_view_error).setVisibility(View.VISIBLE);
			}
		});
		removeLoadingView();
	}

	// Picks the res1 cache folder when it exists and res2 otherwise, and passes the chosen folder
	// to util.g.d.a.
	public String getNextDir(){
 		boolean res1 = new File("/data/data/co.jaldera.showshow/cache/res1/").exists();
 		String nextDir;
 		if(res1){
 			nextDir = "/data/data/co.jaldera.showshow/cache/res1/";
 			co.jaldera.showshow.util.g.d.a(nextDir);
 			return "";
 		}
 			nextDir = "/data/data/co.jaldera.showshow/cache/res2/";
 			co.jaldera.showshow.util.g.d.a(nextDir);
 			return "";
 	}

	@Override
	public void onStartDeleteWallpaper() {

		runonUIThread(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.VISIBLE);
			}
		});
		
	}

	// Result 1 shows the success notice, closes an ActWallPaperDetail host and broadcasts so that
	// lists drop the item; 9 and 0 show messages, and other values show nothing.
	@Override
	public void onCompletedDeleteWallpaper(final int wallpaperId,final int result) {

		runonUIThread(new Runnable() {
			@Override
			public void run() {
				if(result == 1){
					FragWallpaperDeleteDialog.showDeleteSuccess(getActivity());
					Activity a = getActivity();
					if(a instanceof ActWallPaperDetail){
						ActWallPaperDetail detail = (ActWallPaperDetail) a;
						detail.closeSelf();
					}
					
					// 通知列表刷新已删除的壁纸
	            	Intent intent = new Intent();
		   	        intent.setAction(FragMyDepictDetail.ACTION_USER_REFRESH_ITEM);
		   	     	// The wallpaper id travels under the author key, alongside the wallpaper item
		   	     	// type.
		   	     	intent.putExtra("author", wallpaperId);
		   	     	intent.putExtra("type", FragMyDepictDetail.ITEM_TYPE_WALLPAPER);
		   	     	MyApplication.b_3.sendBroadcast(intent);
				}else if(result == 9){
					av.a(getActivity(), "参数错误");
				}else if(result == 0){
					av.a(getActivity(), "操作失败");
				}
			}
		});
		removeLoadingView();
	}

	@Override
	public void onFailDeleteWallpaper(String msg) {
		av.a(getActivity(), msg);
		removeLoadingView();
	}

	@Override
	public void onStartHideWallpaper() {
		runonUIThread(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onCompletedHideWallpaper(int wallpaperId, int result) {
		runonUIThread(new Runnable() {
			@Override
			public void run() {
				// The success notice is shown whatever result is passed in.
				FragWallpaperHiddenDialog.showHiddenSuccess(getActivity());
			}
		});
		removeLoadingView();
	}

	@Override
	public void onFailHideWallpaper(String msg) {
		av.a(getActivity(), msg);
		removeLoadingView();
	}

	// Passes plist to info.x and the current time to info.a, then hands info back to LDUserInfo.b;
	// nothing is stored when there is no user info.
	@Override
	public void onSuccessPurchaseUnlockerOrWallpaper(int category, final String plist) {
		removeLoadingView();
		runonUIThread(new Runnable() {
			@Override
			public void run() {
				LDUserInfo info = LDUserInfo.b();
				if(info != null){
					info.x(plist);
					info.a(System.currentTimeMillis());
					LDUserInfo.b(info);
				}
			}
		});
	}

	@Override
	public void onFailPurchaseUnlockerOrWallpaper(int category, final String msg) {
		// Removes the loading view and shows the failure message from the purchase request.
		removeLoadingView();
		runonUIThread(new Runnable() {
			@Override
			public void run() {
				av.a(getActivity(), msg);
			}
		});
		
	}

}
