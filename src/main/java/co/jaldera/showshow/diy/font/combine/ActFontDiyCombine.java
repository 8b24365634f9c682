/*
 * Hosts a Cocos2d-x GL scene where the user combines the DIY text wallpaper with background images
 * and up to five effect templates, then captures previews for publishing. On engine start and
 * after every change, DiyWallpaperBuilder writes a resource directory that the native scene
 * reloads. While a reload runs, isReplaceSceneDone stays false, which blocks the font, background,
 * effect, size and effect-style controls until onReplaceEnd sets it again. CombineObserver
 * callbacks update bgBeans and specialBeans, redraw the five effect slots and trigger a rebuild.
 * Confirm builds the wallpaper on a worker thread, takes three screenshots two seconds apart, and
 * on success turns them into a GIF and opens the publish screen.
 */
package co.jaldera.showshow.diy.font.combine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.extension.LDCocos2dxLayerActivity;
import co.jaldera.extension.NativeCallbackCenter;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.extension.OnScreenShootListener;
import co.jaldera.extension.onChangeFontListener;
import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.ActDiyPickMultiPic;
import co.jaldera.showshow.diy.combine.CombineBgBean;
import co.jaldera.showshow.diy.combine.CombineObserver;
import co.jaldera.showshow.diy.combine.CombineSpecialBean;
import co.jaldera.showshow.diy.combine.Controller;
import co.jaldera.showshow.diy.combine.OnCombineChangeListener;
import co.jaldera.showshow.diy.font.inputfont.ActInputFont;
import co.jaldera.showshow.diy.gif.jpgToGif;
import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.diy.publish.ActDiyPublishWallpaper;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.diy.share.DiyInfoHolder.CustomizeBgInfo;
import co.jaldera.showshow.diy.share.DiyInfoHolder.CustomizeTextInfo;
import co.jaldera.showshow.diy.share.DiyInfoHolder.TemplatePkgInfo;
import co.jaldera.showshow.diy.share.DiyUploadHelper;
import co.jaldera.showshow.diy.share.DiyWallpaperBuilder;
import co.jaldera.showshow.dialog.ThreeButtonDialog;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.ActDiyPickTemplate;
import co.jaldera.showshow.util.imageedit.ImageEditor;
import co.jaldera.showshow.view.ButtonPressListener;
import co.jaldera.showshow.view.ConfirmDialogListener;
import co.jaldera.showshow.view.SlidingDrawView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActFontDiyCombine extends LDCocos2dxLayerActivity implements OnClickListener,
		OnItemClickListener, OnSeekBarChangeListener, OnReplaceSenceListener, OnScreenShootListener, onChangeFontListener,OnCombineChangeListener,ConfirmDialogListener {

	 /**
	  * Called once the preview capture has succeeded; re-enables confirm and hides the loading
	  * overlay on the UI thread, so it may be called from any thread.
	  */
	 final void OnCompeleteLoading() {
		 runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				confirmBtn.setEnabled(true);
				 getLoadingGroup().setVisibility(View.GONE);
			}
		});
	}
	 
	 /**
	  * Ends the state set by OnStartSetXml; resetXml calls it from its worker thread once the
	  * rebuild has been requested.
	  */
	 final void OnCompeleteSetXml() {
		 runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				confirmBtn.setEnabled(true);
				 getLoadingGroup().setVisibility(View.GONE);
			}
		});
	}
	 
	 /**
	  * Disables confirm while previews are generated so a second tap cannot start another capture
	  * run; generateFontImg calls this before its worker thread starts.
	  */
	 private void OnStartLoading() {
		 runOnUiThread(new Runnable() {
		
			@Override
			public void run() {
				confirmBtn.setEnabled(false);
				 getLoadingGroup().setVisibility(View.VISIBLE);
			}
		});
		}
	 
	 /**
	  * Unlike OnStartLoading, this also shows the loading text, because resetXml rebuilds the
	  * scene after an effect is deleted.
	  */
	 private void OnStartSetXml() {
		 runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				confirmBtn.setEnabled(false);
				 getLoadingGroup().setVisibility(View.VISIBLE);
					getLoadingTxt().setVisibility(View.VISIBLE);
					getLoadingTxt().setText("正在生成中，请稍等");
			}
		});
		}
	 
	/**
	 * Shown when no effect slot has a path; the confirm button still calls generateFontImg, so the
	 * user can publish anyway, while cancel only closes the dialog.
	 */
	private void OpenPublishDialog() {
		MessageDialog dialog = new MessageDialog(this);
		dialog.visableCancelBtn();
		dialog.setDialogContent("您的作品尚未添加任何动画效果，请从右侧边栏添加几个吧！");
		dialog.setConfirmBtnName("继续发布");
		dialog.setCancelBtnName("好的");
		dialog.setOnDialogEventListener(new ConfirmDialogListener() {
			
			@Override
			public void onConfirmBtnPressed() {
				generateFontImg();
			}
			
			@Override
			public void onCancelBtnPressed() {
				
			}
		});
		dialog.show();
	}


	/**
	 * Walks the list and, for each bean with a background path, hands the list to UpdateSelectBg
	 * with a running count; the net effect is that a non-null list with at least one path ends up
	 * stored in bgBeans.
	 */
	final void RemoveBg(CopyOnWriteArrayList beans) {
		    if(beans != null) {
			int i,count = 0;
			for (i = 0; i < beans.size(); i++) {
				String bgpath = ((CombineBgBean)beans.get(i)).getBgpath();
				if(bgpath != null) {
					UpdateSelectBg(beans, count);
					count++;
				}
			}
		    }
		}

	 /**
	  * Resets all five slots to the add icon, then redraws them from specialBeans. The number of
	  * non-null paths decides how many leading slots are redrawn, and each slot reads the bean at
	  * its own index. For example, paths [a, b, null] redraw slots 0 and 1 and leave slots 2 to 4
	  * as add icons.
	  */
	 final void RemoveSpecial() {
			specialImg1.setBackgroundResource(R.drawable.nbk_diy_add_img);
			specialImg2.setBackgroundResource(R.drawable.nbk_diy_add_img);
			specialImg3.setBackgroundResource(R.drawable.nbk_diy_add_img);
			specialImg4.setBackgroundResource(R.drawable.nbk_diy_add_img);
			specialImg5.setBackgroundResource(R.drawable.nbk_diy_add_img);
			specialImg1.setImageResource(R.drawable.nbk_diy_add_del);
			specialImg2.setImageResource(R.drawable.nbk_diy_add_del);
			specialImg3.setImageResource(R.drawable.nbk_diy_add_del);
			specialImg4.setImageResource(R.drawable.nbk_diy_add_del);
			specialImg5.setImageResource(R.drawable.nbk_diy_add_del);
			int i,count = 0;
			for (i = 0; i < specialBeans.size(); i++) {
				String specialpath = ((CombineSpecialBean)specialBeans.get(i)).getSpecialpath();
				if(specialpath != null) {
					UpdateSelectSpecial(specialBeans, count);
					count++;
				}
			}
		}
		 
	 /**
	  * Stores the list only when pos is inside it; a null or empty list, or a pos at or past the
	  * size, leaves bgBeans unchanged.
	  */
	 final void UpdateSelectBg(CopyOnWriteArrayList beans, int pos) {
		 
		if (beans != null && beans.size() > 0 && pos < beans.size()) {
			String bgpath = ((CombineBgBean) beans.get(pos)).getBgpath();
			bgBeans = beans;
		}
	}

	/**
	 * Requires a non-null list and pos below its size, since get(pos) runs before the switch.
	 * Positions 0 to 4 map to the five slot views; any other position only replaces specialBeans.
	 */
	final void UpdateSelectSpecial(CopyOnWriteArrayList beans, int pos) {
		String specialpath = ((CombineSpecialBean) beans.get(pos))
				.getSpecialpath();
		switch (pos) {
		case 0:
		    loadImg(specialImg1, specialpath);
			break;
		case 1:
			loadImg(specialImg2, specialpath);
			break;
		case 2:
			loadImg(specialImg3, specialpath);
			break;
		case 3:
			loadImg(specialImg4, specialpath);
			break;
		case 4:
			loadImg(specialImg5, specialpath);
			break;
		default:
			break;
		}
		specialBeans = beans;

	}

	
	
	/**
	 * Opens the template picker for slot pos; the chosen template comes back through
	 * OnAddSpecialImg.
	 */
	private void UpdateSpecial(int pos) {
		ActDiyPickTemplate.show(ActFontDiyCombine.this, false, pos);
	}

	
	private boolean isSizeViewOpen = false;
	private boolean isEffectViewOpen = false;
	/**
	 * When true, both the back button and the back key skip the leave dialog.
	 */
	private boolean isCombine = false;
	/**
	 * Static handle set in onFinishedCreateView and returned by getInstance for code outside this
	 * activity.
	 */
	public static ActFontDiyCombine instance;

	// 组件
	private View backBtn, changeSizeBtn, changeEffectBtn;
	private Button bgBtn, fontBtn;

	private View sizeView, effectView, mainView;
	private TxtSizeGalleryAdapter txtSizeAdapter;
	private EffectGalleryAdapter effectAdapter;
	private CopyOnWriteArrayList txtSizeBeans;
	private CopyOnWriteArrayList effectBeans;
	private ImageEditor editImage;

	
	// 组件 =======================================================
	private Controller controller;
	
	private ImageView specialImg1,specialImg2,specialImg3,specialImg4,specialImg5;
    ImageView confirmBtn;
	
	/**
	 * Set by loadImg when a path is not cached yet; runnable2 clears it at the start of each poll
	 * and redraws the slots.
	 */
	boolean isLoading = false;
	/**
	 * False from each scene load request until 500 ms after onReplaceEnd. Clicks and gallery picks
	 * that change the scene are ignored while it is false.
	 */
	boolean isReplaceSceneDone = false;
	/**
	 * Blocks further font pushes to the native scene until onChangeFontSuess reports the previous
	 * one as done.
	 */
	boolean isFontChange = false;
	
	Handler handler2 = new Handler();
	/**
	 * Polls every 500 ms while an uncached image is loading. Each run redraws every effect slot
	 * that has a path. Once loadImg finds all those paths cached, isLoading stays false and the
	 * next run hides the loading group.
	 */
	Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			if (isLoading) {
				isLoading = false;
				int count = 0;
				for (int i = 0; i < specialBeans.size(); i++) {
					if (((CombineSpecialBean) specialBeans.get(i)).getSpecialpath() != null) {
						UpdateSelectSpecial(specialBeans, count);
						count++;
					}
				}
			} else {
				getLoadingGroup().setVisibility(View.GONE);
				handler2.removeCallbacks(runnable2);
			}
		}
	};
	private Handler handler = new Handler();
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	public static final String EXTRA_POSITION = "_position";
	public static final String EXTRA_IMGID = "_imgid";
	
    /**
     * Raw lists of CombineBgBean and CombineSpecialBean shared by the redraw, resetXml and confirm
     * paths; both stay null until first filled.
     */
    CopyOnWriteArrayList bgBeans=null;
    CopyOnWriteArrayList specialBeans=null;
	/**
	 * fontId travels as EXTRA_POSITION and bgId as EXTRA_IMGID. When EXTRA_POSITION is absent,
	 * getPosition returns -1 and initComplonents restores backgrounds from the CombineBgBean
	 * singleton.
	 */
	public static void show(Activity act,int fontId, int bgId) {
		Intent it = new Intent(act,ActFontDiyCombine.class);
		it.putExtra(EXTRA_POSITION, fontId);
		it.putExtra(EXTRA_IMGID, bgId);
		act.startActivity(it);
		act.overridePendingTransition(R.anim.diy_push_down_in,
				R.anim.diy_push_down_out);
	}

	static {
		// The native Cocos2d-x library has to be loaded before any GL surface or native call in
		// this class runs, so it is loaded when the class is first used.
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_diy_combine;
	}

	@Override
	protected int getCocos2dxEditTextId() {
		return 0;
	}

	@Override
	protected int getCocos2dxGLSurfaceViewId() {
		return R.id.act_font_combine_gl_surface;
	}

	/**
	 * Builds the resource directory for the current DIY state and asks the engine to load it
	 * asynchronously, with this activity as the callback target; the controls stay locked until
	 * onReplaceEnd.
	 */
	@Override
	public void onEngineInitialized() {
		String path = new DiyWallpaperBuilder().build();
		isReplaceSceneDone = false;
		loadResDirAysc(path, true, this);
	}

	// 初始化activity
	@Override
	protected void onFinishedCreateView(Bundle savedInstanceState) {
		super.onFinishedCreateView(savedInstanceState);
		// Registers for add, remove and repeat notifications from the combine pickers; finish and
		// onDestroy both unregister.
		CombineObserver.getInstance(this).addObserver(this);
		editImage = new ImageEditor(this);
		// Clears decorations left from a previous session; generateFontImg later adds the current
		// text info as a decoration.
		DiyInfoHolder.getInstance().removeAllCustomizeDecorationInfos();
		controller = new Controller(ActFontDiyCombine.this,ActFontDiyCombine.this);
		initComplonents();
		instance = this;
		NativeCallbackCenter.setListener(this);
		// The cache directory holds the preview JPEGs and the GIF, so it is created up front.
		// previewShoot checks it again before each capture.
		File dir = new File(StoragePaths.cachePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	private void initComplonents() {
		initTitleBar();
		mainView = findViewById(R.id.act_font_combine_gl_gourp);
		mainView.setOnClickListener(this);
		changeSizeBtn = findViewById(R.id.act_font_diy_button_txt_size);
		changeSizeBtn.setOnClickListener(this);
		changeEffectBtn = findViewById(R.id.act_font_diy_button_txt_effect);
		changeEffectBtn.setOnClickListener(this);

		sizeView = findViewById(R.id.act_font_diy_gallery_txt);
		effectView = findViewById(R.id.act_font_diy_gallery_effect);

		bgBtn = (Button) findViewById(R.id.act_font_diy_button_change_bg);
		bgBtn.setOnClickListener(this);
		fontBtn = (Button) findViewById(R.id.act_font_diy_button_input_txt);
		fontBtn.setOnClickListener(this);

		initTxtSizeGallery();
		initEffectGallery();
		View group=findViewById(R.id.act_font_diy_special_group);
		specialImg1= (ImageView)group.findViewById(R.id.act_font_diy_special_layout_img1);
		specialImg1.setOnClickListener(this);
		specialImg2= (ImageView)group.findViewById(R.id.act_font_diy_special_layout_img2);
		specialImg2.setOnClickListener(this);
		specialImg3= (ImageView)group.findViewById(R.id.act_font_diy_special_layout_img3);
		specialImg3.setOnClickListener(this);
		specialImg4= (ImageView)group.findViewById(R.id.act_font_diy_special_layout_img4);
		specialImg4.setOnClickListener(this);
		specialImg5= (ImageView)group.findViewById(R.id.act_font_diy_special_layout_img5);
		specialImg5.setOnClickListener(this);
		// Starts with the side drawer of effect slots open.
		getRigthView().setOpen(true);
		// -1 means the activity was started without EXTRA_POSITION, so the background list is
		// taken from the shared CombineBgBean state.
		if(getPosition()==-1){
			
			bgBeans=CombineBgBean.getInstance().getCombineBgBeans();
			if(bgBeans!=null){
				UpdateSelectBg(bgBeans, 0);
			}
		}
	}

	private void initTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.diy_titlebar_title);
		titleText.setText("组合效果DIY");
		backBtn = findViewById(R.id.img_btn_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		confirmBtn = (ImageView) findViewById(R.id.diy_titlebar_bt_r);
		confirmBtn.setImageResource(R.drawable.nbk_diy_confiirm);
		confirmBtn.setVisibility(View.VISIBLE);
		confirmBtn.setOnClickListener(this);
	}


	private void initTxtSizeGallery() {
		Gallery txtSizeGallery = (Gallery) findViewById(R.id.diy_font_size_change_gallery);
		txtSizeBeans = TxtSizeBean.initDrawables();
		txtSizeAdapter = new TxtSizeGalleryAdapter(this, txtSizeBeans);
		txtSizeGallery.setAdapter(txtSizeAdapter);
		txtSizeGallery.setOnItemClickListener(this);
		txtSizeGallery.setSpacing(20);
		// Index 1 starts centred in the size gallery; the same is done for the effect gallery
		// below.
		txtSizeGallery.setSelection(1);
	}

	private void initEffectGallery() {
		Gallery txtEffectGallery = (Gallery) findViewById(R.id.diy_font_effect_change_gallery);
		effectBeans = EffectBean.initDrawables();
		effectAdapter = new EffectGalleryAdapter(this, effectBeans);
		txtEffectGallery.setAdapter(effectAdapter);
		txtEffectGallery.setOnItemClickListener(this);
		txtEffectGallery.setSpacing(20);
		txtEffectGallery.setSelection(1);
	}
	
	public static ActFontDiyCombine getInstance() {
		return instance;
	}


	/**
	 * 获得滑动的UI视图
	 */
	private SlidingDrawView getRigthView() {
		
		return (SlidingDrawView) findViewById(R.id.diy_slidingdrawview);
	}

	// 界面事件
	@Override
	public void onClick(View v) {

		if (v == backBtn) {
			if (!isCombine) {
				controller.OpenBackDialog();
			}
		} else if (v == confirmBtn) {
			// Counts the slots that have a template path. With none, or with no list at all, the
			// user is asked to confirm before generating.
			if(specialBeans!=null){
				int count=0;
				for(CombineSpecialBean bean:(CopyOnWriteArrayList<CombineSpecialBean>)specialBeans){
					if(bean.getSpecialpath() != null)
					   count++;
				}
				if(count == 0) {
			    	OpenPublishDialog();
			    	return;
				}	   
				generateFontImg();
			}else{
		    	OpenPublishDialog();
			}
		} else if (v == changeSizeBtn) {
			MobclickAgent.onEvent(this, "click_font_combine_wallpaper_font_size");
			// Closing the effect gallery first keeps at most one gallery open, which onItemClick
			// relies on to tell the size and effect picks apart.
			isEffectViewStatu();
			if (isSizeViewOpen) {
				closeChangeSizeView();
				isSizeViewOpen = false;
			} else {
				openChangeSizeView();
				isSizeViewOpen = true;
			}
		}else if(v==changeEffectBtn){
			MobclickAgent.onEvent(this, "click_font_combine_wallpaper_font_effect");
			isSizeViewStatu();
			if(isEffectViewOpen){
				closeChangeEffectView();
				isEffectViewOpen = false;
			}else{
				openChangeEffectView();
				isEffectViewOpen = true;
			}
		}else if(v==mainView){
			closeChangeEffectView();
			closeChangeSizeView();
			isEffectViewOpen = false;
			isSizeViewOpen = false;
		}else if(v==specialImg1){
			MobclickAgent.onEvent(this, "click_font_combine_wallpaper_add_effect1");
			go2SelectSpecial(0);
		} else if(v==specialImg2){
			MobclickAgent.onEvent(this, "click_font_combine_wallpaper_add_effect2");
			go2SelectSpecial(1);
		} else if(v==specialImg3){
			MobclickAgent.onEvent(this, "click_font_combine_wallpaper_add_effect3");
			go2SelectSpecial(2);
		} else if(v==specialImg4){
			MobclickAgent.onEvent(this, "click_font_combine_wallpaper_add_effect4");
			go2SelectSpecial(3);
		} else if(v==specialImg5){
			MobclickAgent.onEvent(this, "click_font_combine_wallpaper_add_effect5");
			go2SelectSpecial(4);
		}else if(v==fontBtn){
			// Font and background changes open other screens that change the scene, so taps are
			// ignored until the current reload has finished.
			if(isReplaceSceneDone){
				MobclickAgent.onEvent(this, "click_font_combine_wallpaper_font_change");
			    ActInputFont.show(this, true, false);
			}
		}else if(v==bgBtn){
			if(isReplaceSceneDone){
				MobclickAgent.onEvent(this, "click_font_combine_wallpaper_change");
			   ActDiyPickMultiPic.show(this, false, false,"fonts");
			}
		}

	}

	

	
	ImageView tempImageView;
	String tempPah;
	/**
	 * On a cache hit, the slot gets the bitmap with corners rounded to radius 8 and a border
	 * background, and the overlay is hidden. On a miss, it shows the default image and schedules
	 * runnable2 to retry after 500 ms. A null path only shows a toast.
	 */
	final void loadImg(final ImageView iv, String filpath) {

		if (filpath != null) {
			tempImageView = iv;
			tempPah = filpath;
			iv.setImageResource(R.drawable.live_prev_def_img);
			if (mImageLoader.isCached(filpath)) {
					iv.setTag(null);
					Bitmap sourceBitmap = mImageLoader.getBitmap(filpath);
		             if(sourceBitmap!=null){
		            	 Bitmap toRound = editImage.toRounded(sourceBitmap, 8);
		            	  iv.setImageDrawable(new BitmapDrawable(toRound));
		                    iv.setBackgroundResource(R.drawable.tmp_img_boder_bg);
		                    getLoadingGroup().setVisibility(View.GONE);
		             }

			} else {

				isLoading = true;
				if (!filpath.equals(iv.getTag())) {
					getLoadingTxt().setText("正在加载图片");
					getLoadingTxt().setVisibility(View.VISIBLE);
					iv.setTag(filpath);
					// Loads into a throwaway ImageView only to fill the loader cache; the real
					// view is filled later, when the poll finds the path cached. The view's tag
					// keeps a second request for the same path from starting while one is
					// pending, and only one poll is kept scheduled.
					mImageLoader.display(filpath, new ImageView(this));
				}
				// Removing before posting keeps a single pending poll even when several slots miss
				// the cache in one redraw.
				handler.removeCallbacks(runnable2);
				handler.postDelayed(runnable2, 500);

			}

		} else {

			ToastUtil.show(this, "还没有上传该图标！");

		}

	}

	/**
	 * 获得加载的布局Group
	 */
	final View getLoadingGroup() {
		
		return findViewById(R.id.diy_waitload_group);
	}
	
	
	/**
	 * 获得加载的TextView
	 */
	final TextView getLoadingTxt() {
		
		return (TextView) findViewById(R.id.diy_waitload_text);
	}
	
	private void closeChangeSizeView() {
		sizeView.setVisibility(View.INVISIBLE);
	}

	private void openChangeSizeView() {
		sizeView.setVisibility(View.VISIBLE);
	}

	private void openChangeEffectView() {
		effectView.setVisibility(View.VISIBLE);
	}

	private void closeChangeEffectView() {
		effectView.setVisibility(View.INVISIBLE);
	}

	private int getPosition() {
		return getIntent().getIntExtra(EXTRA_POSITION, -1);
	}
		
	// =======================================================================
	private void isSizeViewStatu() {
		if(isSizeViewOpen){
			closeChangeSizeView();
			isSizeViewOpen=false;
		}
	}
	
	private void isEffectViewStatu(){
	   if(isEffectViewOpen){
		   closeChangeEffectView();
		   isEffectViewOpen=false;
	   }
		
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
	}

	// 修改文字坐标
	public static void reflashPosistion(String x, String y) {

		DiyInfoHolder holder = DiyInfoHolder.getInstance();
		CustomizeTextInfo info = holder.getCustomizeTextInfo();
		info._x = x;
		info._y = y;
	}

	// 修改字体
	@Override
	public void OnUpdateFont(final CustomizeTextInfo info) {
		// Runs on the UI thread because callers include worker threads. If a change is already
		// pending, the call is dropped. For example, a size pick followed by an effect pick before
		// onChangeFontSuess keeps only the size change.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (info != null && !isFontChange) {

					changeFontInfo(info._content, info._fontsize, info._fontname, info._fontColor, info._actionPath,
							info._x, info._y, ActFontDiyCombine.this);
					isFontChange = true;
				}

			}
		});

	}

	/**
	 * Native side reports the text's new position once a font change is applied. Storing it keeps
	 * later rebuilds in place, and clearing isFontChange lets the next OnUpdateFont through.
	 */
	@Override
	public void onChangeFontSuess(String x, String y) {
		CustomizeTextInfo info = DiyInfoHolder.getInstance().getCustomizeTextInfo();
		info._x = x;
		info._y = y;
		isFontChange = false;
	}
	
	/**
	 * Expects at least three paths. It captures the first at once and the others 2 s and 4 s later
	 * through handler, which belongs to the main thread. Only the third capture passes this
	 * activity as the listener, so onScreenShootSuccess fires once per run.
	 */
	final void previewShoot(final String[] path) {
	
		File dir = new File(StoragePaths.cachePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}	
		
		final String[] path1 = new String[]{path[0]};
		final String[] path2 = new String[]{path[1]};
		final String[] path3 = new String[]{path[2]};
		screenShoot(path1, OnScreenShootListener.NULL);
		// Marks the GIF as not built; onScreenShootSuccess sets the tag again after jpgToGif
		// finishes.
		DiyUploadHelper.setHadGifTag(false);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				screenShoot(path2, OnScreenShootListener.NULL);

			}
		}, 2000);
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				screenShoot(path3, ActFontDiyCombine.this);
			}
		}, 4000);
	}
	
	/**
	 * Both branches capture to cachePath plus preview0.jpg, preview1.jpg and preview2.jpg. When
	 * text info exists, it is first pushed to the scene, stored as a decoration and the wallpaper
	 * directory is rebuilt, so the captures include it.
	 */
	final void generateFontImg() {
		OnStartLoading();
		final CustomizeTextInfo info = DiyInfoHolder.getInstance().getCustomizeTextInfo();
		if(info != null) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				OnUpdateFont(info);
				DiyInfoHolder.getInstance().addCustomizeDecorationInfo(info);
				DiyWallpaperBuilder builder=new DiyWallpaperBuilder();
				builder.build();
				String[] path=new String[3];
				for(int i=0;i<path.length;i++){
				  path[i]=	StoragePaths.cachePath+"preview"+i+".jpg";
				}
				previewShoot(path);
			}
		}).start();
		
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					String[] path=new String[3];
					for(int i=0;i<path.length;i++){
					  path[i]=	StoragePaths.cachePath+"preview"+i+".jpg";
					}
					previewShoot(path);
				}
			}).start();
			
		}
	}

	/**
	 * Returns to the picture picker and then ends this process outright instead of only finishing
	 * the activity.
	 */
	private void goBack() {
		
		ActDiyPickPic.show(this,true);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Only the open gallery is handled, with the effect gallery checked first. Each pick
		// changes the scene only if the value differs from the stored one, which avoids a
		// redundant font push.
		if(isEffectViewOpen){
			String xmlString=EffectBean.selectEffect(position, effectBeans);
			CustomizeTextInfo info=DiyInfoHolder.getInstance().getCustomizeTextInfo();
		   if(info!=null){
			   if(isReplaceSceneDone) {
				if(!info._actionPath.equals(xmlString)){
					info._actionPath=xmlString;
					OnUpdateFont(info);
			effectAdapter.notifyDataSetChanged();
				  	}
			   }
		 }
		}else if(isSizeViewOpen){
			// selectTxtSize returns an int that is stored as text; for example, a result of 2
			// becomes _fontsize "2" and is compared against the stored string.
			int sizePos = TxtSizeBean.selectTxtSize(position, txtSizeBeans);
			CustomizeTextInfo info=DiyInfoHolder.getInstance().getCustomizeTextInfo();
		   if(info!=null){
			   if(isReplaceSceneDone) {
				if(!info._fontsize.equals(String.valueOf(sizePos))){
					 info._fontsize=String.valueOf(sizePos);
					 OnUpdateFont(info);
			   txtSizeAdapter.notifyDataSetChanged();
				  	}
			   }
		   }
		}
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back is consumed by the leave dialog unless combining; every other key returns false
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isCombine) {

			controller.OpenBackDialog();
			return true;
		}

		return false;
	}

    @Override
    public void finish() {
    	// Native callbacks and the observer registration are released here and again in onDestroy,
    	// so they are dropped on whichever path runs.
    	super.finish();
    	NativeCallbackCenter.release();
    	CombineObserver.getInstance(this).removeObserver(this);
    }
	
    @Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		CombineObserver.getInstance(this).removeObserver(this);
		NativeCallbackCenter.release();
	}
    
    /**
     * Reloads the slot list from the singleton and counts the filled slots. An empty list, or a
     * tap on a slot at or past that count, opens the picker for the next free index. For example,
     * with two effects set, tapping the fifth slot opens the picker for index 2.
     */
    private void go2SelectSpecial(int pos) {
    	if(isReplaceSceneDone) {
    	specialBeans = CombineSpecialBean.getInstance().getcombineSpecialBeans();
    	CombineSpecialBean bean;
    	int i,count=0;
   	    for(i = 0; i < specialBeans.size(); i++){
   	    	bean = (CombineSpecialBean)specialBeans.get(i);
   	    	if(bean.getSpecialpath() != null)
   				count ++;
   	     }
    	
   	    if(count == 0) {
    			UpdateSpecial(count);
    			return;
    	}
    	
    	if(pos >= count){
    		    UpdateSpecial(count);
    	     return;
    	}
     	//是否重新选择
    	    if(((CombineSpecialBean)specialBeans.get(pos)).isSelect()) {
    			ThreeButtonDialog buttonDialog=new ThreeButtonDialog(ActFontDiyCombine.this, "需要更改这个动画效果吗?", pos);
    			buttonDialog.setLeftButtonText("更换");
    			buttonDialog.setMediumButtonText("删除");
    			buttonDialog.setRightButtonText("取消");
    		    buttonDialog.setListener(new ButtonPressListener() {

    				@Override
    				public void onRightBtnPressed(final int pos) {
    				}

    			    @Override
    			    public void onMediumBtnPressed(int pos) {
    			    	
    			    	deleteSpecial(pos);
    			    }

    			    @Override
    			    public void onLeftBtnPressed(int pos) {
    				 UpdateSpecial(pos);
    			    }

    		     });
    		buttonDialog.show();
    	  }
    	}
      }
    
    /**
     * Observer callbacks may arrive off the UI thread. The bean update and the scene rebuild are
     * posted together, so the rebuild sees the new list.
     */
    @Override
	public void OnAddBgImg(CopyOnWriteArrayList beans, int pos) {
    	final int finalpos = pos;
    	final CopyOnWriteArrayList cBeans = beans;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				UpdateSelectBg(cBeans, finalpos);
				OnUpdateCombine();
			}
		});
	}
    
    @Override
	public void OnAddSpecialImg(CopyOnWriteArrayList beans, int pos) {
    	final int finalpos = pos;
    	final CopyOnWriteArrayList cBeans = beans;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				UpdateSelectSpecial(cBeans, finalpos);
				OnUpdateCombine();
			}
		});
	}
 
    @Override
	public void OnRemoveBgImg(final CopyOnWriteArrayList beans, int pos) {
    	final CopyOnWriteArrayList cBeans = beans;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				RemoveBg(cBeans);
			}
		});
	}
    
    /**
     * The list argument is ignored; the slots are redrawn from specialBeans, which deleteSpecial
     * refreshes before notifying.
     */
    @Override
	public void OnRemoveSpecialImg(final CopyOnWriteArrayList beans, int pos) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				RemoveSpecial();
			}
		});
	}
    
    @Override
	public void OnReStoreAll() {
		
	}

    /**
     * Finishes the activity and then ends the whole process on the UI thread.
     */
    @Override
	public void OnFinishCombine() {
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
		       finish();
        	   android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}
    
    /**
     * Runs on a worker thread. It clears all customize and template entries, re-adds a background
     * info for each bean with a non-empty path, sets the shared cut time as the background
     * duration, and adds a template entry for every effect bean without checking its path. It then
     * requests a rebuild and lifts the loading state.
     */
    private void resetXml(){
    	OnStartSetXml();
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				DiyInfoHolder.getInstance().removeAllCustomizeInfos();
		   		DiyInfoHolder.getInstance().removeAllTemplatePkgInfos();
		   		if(bgBeans!=null){
		   			for(CombineBgBean bean:(CopyOnWriteArrayList<CombineBgBean>)bgBeans){
		       			String path=bean.getBgpath();
		       			if(path!=null&&path.length()!=0){
		       			   CustomizeBgInfo info=  new CustomizeBgInfo(bean.getWidth(), bean.getHeight(), path);
		       			   DiyInfoHolder.getInstance().addCustomizeBgInfo(info);
		       			   DiyInfoHolder.getInstance().setBackgroundDuration(CombineBgBean.getInstance().getCuttime());
		       			}
		       			
		       		}
		   		}
		        if(specialBeans!=null){
		        	for(CombineSpecialBean bean:(CopyOnWriteArrayList<CombineSpecialBean>)specialBeans){
		       			
		       			TemplatePkgInfo info=new TemplatePkgInfo(bean.getId(), bean.getName(), bean.getZipPath(), bean.getSpecialpath());
		       			DiyInfoHolder.getInstance().addTemplatePkgInfo(info);
		       		}
		        }
		       
		        OnUpdateCombine();
		        OnCompeleteSetXml();
			}
		}).start();
	}
    
    /**
     * Each call writes a fresh resource directory and asks native code to reload from it;
     * isReplaceSceneDone is cleared so controls stay locked until onReplaceEnd.
     */
    @Override
	public void OnUpdateCombine() {
    	DiyWallpaperBuilder builder=new DiyWallpaperBuilder();
		String path=builder.build();
		isReplaceSceneDone = false;
		NativeCallbackCenter.onReloadSceneByResDir(path, true, this);
	}
    
    /**
     * Does nothing when there are no effects. Otherwise it passes pos to the singleton, reads the
     * list back, tells the observers so this activity redraws its slots, and then rebuilds the
     * scene from the new list.
     */
    final void deleteSpecial(int pos){
    	if(specialBeans==null||specialBeans.size()==0){
    		return ;
    	}
    	CombineSpecialBean.getInstance().setcombineSpecialBeans(pos);
    	specialBeans=CombineSpecialBean.getInstance().getcombineSpecialBeans();
    	CombineObserver.getInstance(ActFontDiyCombine.this).OnRemoveSpecialImg(specialBeans, pos);//刷新界面
    	resetXml();
    	
    }
    
    /**
     * Confirm in the leave dialog; the observer is removed before goBack ends the process.
     */
    @Override
    public void onConfirmBtnPressed() {
    	CombineObserver.getInstance(ActFontDiyCombine.this).removeObserver(this);  
        MobclickAgent.onEvent(this, "click_font_comebine_back");
       goBack();
    }
    
    @Override
	public void onCancelBtnPressed() {
    	
    }

	/**
	 * Only the Backgroud and Template types set dialog text; any other type shows the dialog
	 * without content.
	 */
	@Override
	public void OnAddRepeat(final Type type) {
		 runOnUiThread(new Runnable() { 
					
					@Override
					public void run() {
						MessageDialog dialog = new MessageDialog(ActFontDiyCombine.this);
						if(type == Type.Backgroud) {
							dialog.setDialogContent("不能选择相同的图片背景，试试其他的吧");
						}
						if(type == Type.Template) {
							dialog.setDialogContent("不能选择重复的动画效果，试试其他的吧");
						}
						dialog.show();
					}
				});
	}

	@Override
	public void onStartScreenShoot() {
		
	}

	/**
	 * Called after the third capture. The dialog's dismiss starts jpgToGif on a background thread
	 * writing g.gif into the cache directory, stores the three preview paths and opens the publish
	 * screen without waiting for the GIF.
	 */
	@Override
	public void onScreenShootSuccess() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				OnCompeleteLoading();
				MessageDialog dialog = new MessageDialog(ActFontDiyCombine.this);
				dialog.setDialogContent(getString(R.string.string_diy_screen_success));
				dialog.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						
						final String[] paths = new String[3];
						for(int i=0;i<paths.length;i++){
							paths[i]=	StoragePaths.cachePath+"preview"+i+".jpg";
						  }
						
						new Thread(){
							public void run() {
								jpgToGif.toGif(paths,StoragePaths.cachePath+"/g.gif");
								DiyUploadHelper.setHadGifTag(true);
							};
						}.start();
						
						DiyInfoHolder.getInstance().setPreviewPicturePath(paths);
						ActDiyPublishWallpaper.show(ActFontDiyCombine.this,false);
						
					}
				});
				dialog.show();
			}
		});
		
	}

	@Override
	public void onScreenShootFail() {
		
		
	}

	@Override
	public void onReplaceStart() {
		
		
	}

	@Override
	public void onReplaceEnd() {
	    
		// The 500 ms delay lets the new scene settle before controls unlock and the current text
		// info is pushed again, so the text shows in the reloaded scene.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
		       isReplaceSceneDone = true;

               CustomizeTextInfo info = DiyInfoHolder.getInstance().getCustomizeTextInfo();
               if(info != null) {
		        OnUpdateFont(info);
               }
			}
		}, 500);
	}

	@Override
	public void OnSetSwitchEffect(String switchEffect, String time) {

	}

	@Override
	public void OnSetTime(int CutImgTime) {
	
	}
	
}
