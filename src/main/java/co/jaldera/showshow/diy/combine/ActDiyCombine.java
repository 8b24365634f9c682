/*
 * Builds a combined live wallpaper from three background slots, five effect slots and an optional
 * text overlay, previewed in a native scene embedded in the activity. The selections live in the
 * shared CombineBgBean and CombineSpecialBean lists. CombineObserver callbacks move onto the UI
 * thread and redraw the slot thumbnails, while resetXml rebuilds DiyInfoHolder on a worker thread
 * and asks the native scene to reload. Each reload request clears isReplaceSceneDone, and onClick
 * ignores every tap until 300 ms after onReplaceEnd. Publishing captures three preview screenshots
 * 2 s apart, then turns them into a GIF and opens the publish screen.
 */
package co.jaldera.showshow.diy.combine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import co.jaldera.lib.image.loader.DisplayOption;
import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.extension.LDCocos2dxLayerActivity;
import co.jaldera.extension.NativeCallbackCenter;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.extension.OnScreenShootListener;
import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.gif.jpgToGif;
import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.diy.publish.ActDiyPublishWallpaper;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.diy.share.DiyUploadHelper;
import co.jaldera.showshow.diy.share.DiyWallpaperBuilder;
import co.jaldera.showshow.dialog.ThreeButtonDialog;
import co.jaldera.showshow.dialog2.DurationDialog;
import co.jaldera.showshow.dialog2.EffectDialog;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.ActDiyPickTemplate;
import co.jaldera.showshow.util.imageedit.ImageEditor;
import co.jaldera.showshow.view.ButtonPressListener;
import co.jaldera.showshow.view.ConfirmDialogListener;
import co.jaldera.showshow.view.PanelListener;
import co.jaldera.showshow.view.SlidingDrawView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActDiyCombine extends LDCocos2dxLayerActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,OnReplaceSenceListener,OnScreenShootListener,OnCombineChangeListener,
		ConfirmDialogListener, PanelListener {
	/**
	 * Assigned in onFinishedCreateView, so getInstance returns null until the first activity has
	 * finished creating its views.
	 */
	private static  ActDiyCombine instance;
	public static ActDiyCombine getInstance(){
		return instance;
	}

	/** 切换间隔的按钮 */
	Button cuttimeBtn;
	/** 更换特效的按钮 */
	Button cutbgspecialBtn;

	/** 三个背景图 */
	private ImageView bgImg1, bgImg2, bgImg3;
	/** 五个特效图 */
	private ImageView specialImg1, specialImg2, specialImg3, specialImg4, specialImg5;
	/** 标题栏返回按钮、字体相关按钮、颜色选择按钮与确认按钮 */
	private View backBtn;
	private View fontRestoreBtn, fontConfirmBtn, fontDeleteBtn;
	private Button fontBtn;
	ImageView colorBtn, confirmBtn;
	/** 两个进度条和滑块 */
	private ProgressBar pBar_fontsize, pBar_transparent;
	private SeekBar sBar_fontsize, sBar_transparent;
	/** 字体布局, 自定义view, 文本输入框, CheckBox */
	LinearLayout fontLayout;
	RotatoView fontRotatoView;
	private FontView fontView2;
	private EditText fontTxt;
	private CheckBox shadowCheckBox, boldCheckBox;
	private final boolean isCombine = false;
	/**
	 * Bitmap of the rendered text overlay. When it is non-null, generateFontImg saves the text
	 * layer and rebuilds the wallpaper before capturing. The text delete button sets it back to
	 * null.
	 */
	private Bitmap fontBitmap;
	ImageView tempImageView;
	String tempPah;
	final Handler handler2 = new Handler();
	/**
	 * Both handlers are created while the activity is being constructed on the main thread, so
	 * anything posted to them runs on the UI thread. This holds even when a worker thread posts,
	 * as previewShoot and onStartCapturePreview do.
	 */
	private final Handler handler = new Handler();

	private  final ImageLoader mImageLoader=ImageLoader.getInstance();

	/**
	 * Raw lists of CombineBgBean and CombineSpecialBean. An entry whose path is null counts as an
	 * empty slot, and several methods count the non-null paths to find how many slots are filled.
	 */
	CopyOnWriteArrayList bgBeans = null;
	CopyOnWriteArrayList specialBeans = null;
	/**
	 * Set to false whenever a scene reload is requested. onReplaceEnd sets it back to true 300 ms
	 * later, and onClick drops every tap while it is false.
	 */
	boolean isReplaceSceneDone=true;
	/** 字体布局的尺寸与字体颜色 */
	int fontLayout_width = 0, fontLayout_height = 0, fontColor = 0xff000000;
	/**
	 * Slider values kept between text rebuilds; 100 is the default and the restore button resets
	 * them to 100. The font size becomes progress_fontsize * width / 1200. For example, 100 * 588
	 * / 1200 gives 49 with integer division. The transparency becomes progress_transparent /
	 * 100.0f, so 100 gives 1.0.
	 */
	private int progress_transparent = 100, progress_fontsize = 100;
	private String fontStyle = null;
	private float C_W = 0, C_H = 0;
	private int index = 0;
	/**
	 * Screen width minus 66 dp, in pixels, computed in onFinishedCreateView. For example, a 720 px
	 * screen at density 2 gives 720 - 132 = 588.
	 */
	private int width = 0;
	Controller controller;
	private ImageEditor editImage;

	private static final String EXTRA_POSITION = "_position";
	private static final String EXTRA_IMGID = "_imgid";
	/**
	 * loadImg sets this to true when it meets an uncached path. runnable2 clears it on each tick
	 * before redrawing, so polling continues only while some redraw still finds an uncached image.
	 */
	boolean isLoading=false;
	/**
	 * Polls every 500 ms while a download is pending by redrawing every effect slot, so each
	 * pending image is shown once cached. When nothing is loading, it hides the overlay and
	 * cancels itself.
	 */
	final Runnable runnable2=new Runnable() { 
		public void run() {  
				if(isLoading){
					isLoading=false;
					RemoveSpecial();
				}else{
					getLoadingGroup().setVisibility(View.GONE);
					handler2.removeCallbacks(runnable2);
				}
		}    
	}; 
	/**
	 * Hides the loading overlay through runOnUiThread, so any thread may call it.
	 */
	private void OnCompeleteLoading(){
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				getLoadingGroup().setVisibility(View.GONE);

			}
		});
	}
	/**
	 * Final step of the resetXml worker. It re-enables the confirm button that OnStartSetXml
	 * disabled, so publishing cannot start while the configuration is being rebuilt.
	 */
	final void OnCompeleteSetXml(){
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				confirmBtn.setEnabled(true);
				getLoadingGroup().setVisibility(View.GONE);
				
			}
		});
	}
	/**
	 * Shows the loading overlay from any thread; generateFontImg calls it before capturing starts.
	 */
	private void OnStartLoading(){
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				getLoadingGroup().setVisibility(View.VISIBLE);
			}
		});
	}
	private void OnStartSetXml(){
		this.runOnUiThread(new Runnable() {
			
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
	 * Shown when no effect slot has a path. "Continue" still publishes through generateFontImg,
	 * and the other button only closes the dialog.
	 */
	private void OpenPublishDialog(){
		MessageDialog dialog = new MessageDialog(ActDiyCombine.this);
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
	 * Resets all three background slots to the empty look, then redraws one slot for each non-null
	 * path. The running count temp is passed as the position, and UpdateSelectBg reads the entry
	 * at that index. For example, with [a, b, null], slots 0 and 1 are redrawn and slot 2 keeps
	 * the placeholder.
	 */
	final void RemoveBg(CopyOnWriteArrayList cgb){
		
		if(cgb!=null){
			isVisibleCutBtn(cgb);
			bgImg1.setBackgroundResource(R.drawable.diy_combine_select_add);
			bgImg2.setBackgroundResource(R.drawable.diy_combine_select_add);
			bgImg3.setBackgroundResource(R.drawable.diy_combine_select_add);
			bgImg1.setImageResource(R.drawable.diy_combine_wallpaper_default);
			bgImg2.setImageResource(R.drawable.diy_combine_wallpaper_default);
			bgImg3.setImageResource(R.drawable.diy_combine_wallpaper_default);
			int temp=0;
			for(int i=0;i<cgb.size();i++){
				String bgpath=((CombineBgBean) cgb.get(i)).getBgpath();
				if(bgpath!=null){
				this.UpdateSelectBg(cgb, temp);
				temp++;
			}
			}
		}
	}
	/**
	 * Same reset-then-redraw as RemoveBg, for the five effect slots using specialBeans. runnable2
	 * also calls it on every polling tick, so images that have since been cached appear.
	 */
	final void RemoveSpecial(){
		
		this.specialImg1.setBackgroundResource( R.drawable.diy_combine_select_add);
		this.specialImg2.setBackgroundResource(R.drawable.diy_combine_select_add);
		this.specialImg3.setBackgroundResource(R.drawable.diy_combine_select_add);
		this.specialImg4.setBackgroundResource(R.drawable.diy_combine_select_add);
		this.specialImg5.setBackgroundResource(R.drawable.diy_combine_select_add);
		this.specialImg1.setImageResource(R.drawable.diy_combine_wallpaper_default);
		this.specialImg2.setImageResource(R.drawable.diy_combine_wallpaper_default);
		this.specialImg3.setImageResource(R.drawable.diy_combine_wallpaper_default);
		this.specialImg4.setImageResource(R.drawable.diy_combine_wallpaper_default);
		this.specialImg5.setImageResource(R.drawable.diy_combine_wallpaper_default);
		int temp=0;
		for(int i=0;i<specialBeans.size();i++){
			String specialpath=((CombineSpecialBean) specialBeans.get(i)).getSpecialpath();
			if(specialpath!=null){
			UpdateSelectSpecial(specialBeans, temp);
			temp++;
		}
		}
		
		
	}
	/**
	 * 更新选择的背景
	 * 
	 * @param cpoy
	 *            背景列表
	 * @param position
	 *            背景位置
	 */
	final  void UpdateSelectBg(CopyOnWriteArrayList cpoy, int position) {

		// Returns without any change for a null list, an empty list or a position at or past the
		// end. A position above 2 passes this check but matches no case, so only the cut-button
		// visibility and bgBeans are updated.
		if (cpoy != null&&cpoy.size()>0&&position<cpoy.size()) {
			this.isVisibleCutBtn(cpoy);
			String bgpath=((CombineBgBean) cpoy.get(position)).getBgpath();
			if(bgpath!=null){
			Drawable drawable=controller.ScaleImg(bgpath);
			switch (position) {

			case 0:
				this.bgImg1.setImageDrawable(drawable);
				this.bgImg1.setBackgroundResource(R.drawable.diy_combine_select_checked);
				
				break;
			case 1:
	
					this.bgImg2.setImageDrawable(drawable);
					this.bgImg2.setBackgroundResource(R.drawable.diy_combine_select_checked);
				
				break;
			case 2:
				
					this.bgImg3.setImageDrawable(drawable);
					this.bgImg3.setBackgroundResource(R.drawable.diy_combine_select_checked);
				
				break;
			}
			}
			
			// The caller's list replaces bgBeans, so later deletes and resetXml work on the list
			// the observer delivered.
			bgBeans = cpoy;

		}

	}
	/**
	 * Does no bounds check, so callers must pass a position below cpoy.size(). Positions 0 to 4
	 * map to the five effect slots; any other position only replaces specialBeans. loadImg handles
	 * a null path by showing a toast.
	 */
	final void UpdateSelectSpecial(CopyOnWriteArrayList cpoy, int position) {

		
			String specialpath=((CombineSpecialBean) cpoy.get(position)).getSpecialpath();
			
			switch (position) {

			case 0:
				this.loadImg(specialImg1, specialpath);
				
				break;
			case 1:
	
				this.loadImg(specialImg2, specialpath);
				
				break;
			case 2:
				
				this.loadImg(specialImg3, specialpath);
				
				break;
			case 3:
				this.loadImg(specialImg4, specialpath);
				
				break;
			case 4:
				
				this.loadImg(specialImg5, specialpath);
				break;
			}
			

			specialBeans = cpoy;

		

	}
	/**
	 * Reloads the native scene through OnUpdateCombine, which also blocks clicks until the reload
	 * ends.
	 */
	private void UpdateShowImg(){
		this.OnUpdateCombine();
		
	}
	/**
	 * Opens the template picker for the given effect slot index.
	 */
	private void UpdateSpecial(int position) {
		ActDiyPickTemplate.show(this, false, position);
	}
	/**
	 * Opens the multi-picture picker in "wallpaper" mode for the given background slot index.
	 */
	final void UpdateBg(int position){
		ActDiyPickMultiPic.show(this, false,"wallpaper", position);
	}
	private void addSigntureIfNeeed(){
	}
	private void removeSignture(){
	}
	/**
	 * Does nothing when there are no backgrounds. Otherwise it passes the position to the
	 * CombineBgBean singleton and re-reads its list. It then notifies observers, whose
	 * OnRemoveBgImg redraws the slots, and rebuilds the configuration and scene.
	 */
	final void deleteBg(int position) {
		if(bgBeans==null||bgBeans.size()==0)
			return;
		CombineBgBean.getInstance().setCombineBgBeans(position);
		bgBeans = CombineBgBean.getInstance().getCombineBgBeans();
		CombineObserver.getInstance(this).OnRemoveBgImg(bgBeans, position);
		resetXml();
	}

	/**
	 * Mirror of deleteBg for effects, using the CombineSpecialBean singleton.
	 */
	final void deleteSpecial(int position) {
		if(specialBeans==null||specialBeans.size()==0)
			return;
		CombineSpecialBean.getInstance().setcombineSpecialBeans(position);
		specialBeans = CombineSpecialBean.getInstance().getcombineSpecialBeans();
		CombineObserver.getInstance(this).OnRemoveSpecialImg(specialBeans, position);
		resetXml();

	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 66 dp at density
	 * 0.75 gives 49.5 + 0.5 = 50.
	 */
	private int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * With a text overlay, it first saves the final text canvas through ImageEditor.saveBitmap. A
	 * worker then builds the wallpaper, shows the saving overlay and waits 1500 ms before
	 * capturing. Without text, the worker captures right away. Either way, the three paths passed
	 * to previewShoot are preview0.jpg to preview2.jpg under the cache path.
	 */
	final void generateFontImg() {
		this.OnStartLoading();
		if(fontBitmap!=null){
		@SuppressWarnings("unused")	
		ImageEditor imageeditor = new ImageEditor(this);
		ImageEditor.saveBitmap(this.fontView2.getFinalCanvasBmp(), this);
		
		new Thread(new Runnable() {
			public void run() {
				DiyWallpaperBuilder builder=new DiyWallpaperBuilder();
				builder.build();
				onStartCapturePreview();
		 		// Any exception here, including an interrupted sleep, is only printed, and
		 		// capturing still goes ahead.
		 		try {addSigntureIfNeeed(); Thread.sleep(1500);} catch (Exception e) {e.printStackTrace();}
				// These file names are built again in onScreenShootSuccess and
				// onCapturePreviewSuccess, so all three places must produce the same names.
				String[] strings = new String[3];
				for (int i = 0; i < strings.length; i++)
					strings[i] = StoragePaths.cachePath+"preview" + i + ".jpg";

				previewShoot(strings);

			}
		}).start();
	}
		else{
			new Thread(new Runnable() {
				public void run() {
					String[] strings = new String[3];
					for (int i = 0; i < strings.length; i++)
						strings[i] = StoragePaths.cachePath+"preview" + i + ".jpg";

					previewShoot(strings);

				}
			}).start();
		}
	}

	/**
	 * Rebuilds the text overlay from the form: text, shadow and bold boxes, color, size,
	 * transparency and font style. Blank or whitespace-only text shows a toast and returns after
	 * the layout has already been emptied; fontBitmap is left as it was. Otherwise the bottom
	 * panel closes and a RotatoView carrying the text bitmap goes into fontLayout.
	 */
	private void generateFontView() {
		fontLayout.removeAllViews();
		String str = fontTxt.getText().toString();
		boolean autw = shadowCheckBox.isChecked();
		boolean bold = boldCheckBox.isChecked();

		if (str.trim().length() == 0) {
			ToastUtil.show(this, "请输入文字");
			return;
		}
		getBottomView().setOpen(false);
		 fontView2 = new FontView(this, str, autw, bold, fontColor, progress_fontsize * width / 1200, progress_transparent / 100.0f, fontStyle);
		fontBitmap = fontView2.getCanvasBmp();
		// Receives half the size slider value; for example, 100 gives 50.
		fontRotatoView = new RotatoView(this, progress_fontsize / 2);
		fontRotatoView.setRotatBitmap(fontBitmap);
		fontLayout.addView(this.fontRotatoView);
		// getWidth and getHeight return 0 before the first layout pass, so the size is read in a
		// posted runnable and cached. Later rebuilds reuse the cached size directly.
		if (fontLayout_width == 0 && fontLayout_height == 0) {
			// 布局尺寸尚未确定时，等布局完成后再设置
			fontLayout.post(new Runnable() {

				@Override
				public void run() {
					fontLayout_width = fontLayout.getWidth();
					fontLayout_height = fontLayout.getHeight();
					fontRotatoView.setScreenWidth(fontLayout_width);
					fontRotatoView.setScreenHeight(fontLayout_height);
				}
			});
		} else {
			fontRotatoView.setScreenWidth(fontLayout_width);
			fontRotatoView.setScreenHeight(fontLayout_height);
		}
	}
	private SlidingDrawView getBottomView() {
		return (SlidingDrawView) this.findViewById(R.id.sliding_drawer_bottom);
	}

	private SlidingDrawView getLeftView() {
		return (SlidingDrawView) this.findViewById(R.id.sliding_drawer_left);
	}

	/**
	 * A single overlay shared by image loading, configuration rebuilds and preview capture; each
	 * user sets its own text.
	 */
	final View getLoadingGroup() {
		return this.findViewById(R.id.diy_add_music_loading);
	}

	final TextView getLoadingTxt() {
		return (TextView) this.getLoadingGroup().findViewById(R.id.diy_add_music_loading_txt);
	}

	/**
	 * Reads the "_position" extra that show always supplies. A value of -1 makes initView draw the
	 * first background from the existing list.
	 */
	private int getPosition() {
		return this.getIntent().getExtras().getInt(EXTRA_POSITION);
	}

	private SlidingDrawView getRigthView() {
		return (SlidingDrawView) this.findViewById(R.id.sliding_drawer_right);
	}

	private int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * Counts the filled backgrounds. With none, it opens the single-picture picker. A tap at or
	 * past the filled count opens the multi picker for the next free index, so slots fill without
	 * gaps; for example, with one filled, tapping slot 3 picks into position 1. A tap on a
	 * selected entry offers replace/cancel when it is the only background, or
	 * replace/delete/cancel otherwise, so the last background cannot be deleted here. An
	 * unselected entry or a null list does nothing.
	 */
	private void go2SelectBg(final int position) {
		this.bgBeans = CombineBgBean.getInstance().getCombineBgBeans();
		if(bgBeans!=null){
		int temp=0;
			for(CombineBgBean r:(CopyOnWriteArrayList<CombineBgBean>) bgBeans){
				if(r.getBgpath()!=null)temp++;
			}
			if(temp==0){
				ActDiyPickPic.show(ActDiyCombine.this, false, temp);
				return;
			}
			if(position>=temp){
				ActDiyPickMultiPic.show(ActDiyCombine.this, false,"wallpaper", temp);
				return;
			}
			CombineBgBean r=(CombineBgBean) bgBeans.get(position);
			if(r.isSelect()){
				if(temp==1){
					MessageDialog dialog = new MessageDialog(ActDiyCombine.this);
					dialog.setDialogContent("需要更换这张背景吗?");
					dialog.visableCancelBtn();
					dialog.setConfirmBtnName("更换");
					dialog.setCancelBtnName("取消");
					dialog.setOnDialogEventListener(new ConfirmDialogListener() {

						@Override
						public void onConfirmBtnPressed() {
							UpdateBg(position);
						}

						@Override
						public void onCancelBtnPressed() {
						}
					});

					dialog.show();
				}else{
					ThreeButtonDialog dialog=new ThreeButtonDialog(this, "需要更换这张背景吗?", position);
				dialog.setLeftButtonText("更换");
				dialog.setMediumButtonText("删除");
				dialog.setRightButtonText("取消");

				dialog.setListener(new ButtonPressListener() {
						@Override
					public void onLeftBtnPressed(int position) {
							ActDiyCombine.this.UpdateBg(position);
					}
						@Override
					public void onMediumBtnPressed(int position) {
							ActDiyCombine.this.deleteBg(position);
					}

						@Override
					public void onRightBtnPressed(int position) {
					}
				});
				dialog.show();
				}
			}else{
				return;
			}

		
		}
	}

	/**
	 * Works like go2SelectBg for effects, but it always offers the three-button
	 * replace/delete/cancel dialog, so even the last effect can be deleted. It expects the
	 * singleton's list to be non-null.
	 */
	private void go2SelectSpecial(int position) {
		this.specialBeans = CombineSpecialBean.getInstance().getcombineSpecialBeans();
		int temp=0;
		for(CombineSpecialBean r:(CopyOnWriteArrayList<CombineSpecialBean>) specialBeans){
			if(r.getSpecialpath()!=null)temp++;
		}
		if(temp==0){
			UpdateSpecial(temp);
			return;
		}
		if(position>=temp){
			UpdateSpecial(temp);
			return;
		}
		CombineSpecialBean r=(CombineSpecialBean) specialBeans.get(position);
		if(r.isSelect()){
			ThreeButtonDialog dialog=new ThreeButtonDialog(this, "需要更改这个动画效果吗?", position);
		dialog.setLeftButtonText("更换");
		dialog.setMediumButtonText("删除");
		dialog.setRightButtonText("取消");

		dialog.setListener(new ButtonPressListener() {
				@Override
			public void onLeftBtnPressed(int position) {
				UpdateSpecial(position);
			}
				@Override
			public void onMediumBtnPressed(int position) {
					deleteSpecial(position);
			}

				@Override
			public void onRightBtnPressed(int position) {
			}
		});
		dialog.show();
		}
		
		}

	/**
	 * Requests the picture picker, then ends the whole current process. Nothing after this call
	 * runs, and all in-memory singletons are lost.
	 */
	private void goBack() {
			ActDiyPickPic.show(this, true);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private void initTitle() {
		View topView = this.findViewById(R.id.diy_combine_top_bar);
		TextView txt = (TextView) topView.findViewById(R.id.activity_main_title_txt);
		txt.setText("组合效果DIY");

		backBtn = topView.findViewById(R.id.activity_main_back_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);

		confirmBtn = (ImageView) topView.findViewById(R.id.activiy_text_form_confirmBtn);
		confirmBtn.setVisibility(View.VISIBLE);
		confirmBtn.setOnClickListener(this);
		confirmBtn.setImageResource(R.drawable.btn_diy_confirm_1_0);
	}

	/**
	 * Finds and wires every control, with this activity as click, slider and panel listener. The
	 * side drawers start open and the bottom text panel closed.
	 */
	private void initView() {
		
		initTitle();

		View centerBar = this.findViewById(R.id.diy_combine_center_bar);
		this.bgImg1 = (ImageView) centerBar.findViewById(R.id.diy_combine_select_banner_img1);
		this.bgImg1.setOnClickListener(this);
		this.bgImg2 = (ImageView) centerBar.findViewById(R.id.diy_combine_select_banner_img2);
		this.bgImg2.setOnClickListener(this);
		this.bgImg3 = (ImageView) centerBar.findViewById(R.id.diy_combine_select_banner_img3);
		this.bgImg3.setOnClickListener(this);
		View specialBar = this.findViewById(R.id.diy_combine_special_bar);
		this.specialImg1 = (ImageView) specialBar.findViewById(R.id.diy_combine_select_special_img1);
		this.specialImg1.setOnClickListener(this);
		this.specialImg2 = (ImageView) specialBar.findViewById(R.id.diy_combine_select_special_img2);
		this.specialImg2.setOnClickListener(this);
		this.specialImg3 = (ImageView) specialBar.findViewById(R.id.diy_combine_select_special_img3);
		this.specialImg3.setOnClickListener(this);
		this.specialImg4 = (ImageView) specialBar.findViewById(R.id.diy_combine_select_special_img4);
		this.specialImg4.setOnClickListener(this);
		this.specialImg5 = (ImageView) specialBar.findViewById(R.id.diy_combine_select_special_img5);
		this.specialImg5.setOnClickListener(this);
		this.cuttimeBtn = (Button) centerBar.findViewById(R.id.diy_combine_cuttime_btn);
		this.cuttimeBtn.setOnClickListener(this);
		// These labels are only initial text; OnSetTime and OnSetSwitchEffect rewrite them.
		this.cuttimeBtn.setText("切换间隔\n2秒");
		this.cutbgspecialBtn = (Button) centerBar.findViewById(R.id.diy_combine_cuttimespecial_btn);
		this.cutbgspecialBtn.setOnClickListener(this);
		this.cutbgspecialBtn.setText("切换特效\n默认");
		View fontBar = this.findViewById(R.id.diy_combine_font_bar);
		this.fontBtn = (Button) fontBar.findViewById(R.id.diy_combine_font_btn);
		this.fontBtn.setOnClickListener(this);
		this.colorBtn = (ImageView) fontBar.findViewById(R.id.diy_combine_color_btn);
		this.colorBtn.setOnClickListener(this);
		this.fontRestoreBtn = fontBar.findViewById(R.id.diy_combine_restore_btn);
		this.fontRestoreBtn.setOnClickListener(this);
		this.fontConfirmBtn = fontBar.findViewById(R.id.diy_combine_confirm_btn);
		this.fontConfirmBtn.setOnClickListener(this);
		this.fontDeleteBtn = fontBar.findViewById(R.id.diy_combine_delete_btn);
		this.fontDeleteBtn.setOnClickListener(this);
		this.fontTxt = (EditText) fontBar.findViewById(R.id.diy_combine_font_txt);
		this.shadowCheckBox = (CheckBox) fontBar.findViewById(R.id.diy_combine_font_shadow_checkbox);
		this.boldCheckBox = (CheckBox) fontBar.findViewById(R.id.diy_combine_font_border_checkbox);
		this.pBar_fontsize = (ProgressBar) fontBar.findViewById(R.id.diy_combine_fontsize_progressBar);
		this.sBar_fontsize = (SeekBar) fontBar.findViewById(R.id.diy_combine_fontsize_seekBar);
		this.sBar_fontsize.setOnSeekBarChangeListener(this);
		this.pBar_transparent = (ProgressBar) fontBar.findViewById(R.id.diy_combine_transparent_progressBar);
		this.sBar_transparent = (SeekBar) fontBar.findViewById(R.id.diy_combine_transparent_seekBar);
		this.sBar_transparent.setOnSeekBarChangeListener(this);
		

		getLeftView().setOpen(true);
		 getRigthView().setOpen(true);
		 getBottomView().setOpen(false);
		 getBottomView().setOnPanelListener(this);

		// Only slot 0 is drawn here, and only when the activity was started with position -1.
		if (ActDiyCombine.this.getPosition() == -1) {
			if ((this.bgBeans = CombineBgBean.getInstance().getCombineBgBeans()) != null) {
					this.UpdateSelectBg(this.bgBeans, 0);

			}

		}
		fontLayout = (LinearLayout) findViewById(R.id.diy_combine_content);

	}
	
	/**
	 * Counts the non-null background paths. Exactly one hides the interval and effect-switch
	 * buttons. Zero, or two and more, shows them.
	 */
	private void isVisibleCutBtn(CopyOnWriteArrayList cpoy){
		if(cpoy!=null){
			int temp=0;
			for(CombineBgBean r:(CopyOnWriteArrayList<CombineBgBean>) cpoy){
				if(r.getBgpath()!=null)temp++;
			}
			if(temp==1){
				cuttimeBtn.setVisibility(View.GONE);
				cutbgspecialBtn.setVisibility(View.GONE);
			}else{
				cuttimeBtn.setVisibility(View.VISIBLE);
				cutbgspecialBtn.setVisibility(View.VISIBLE);
				
			}
		}
		
	}
    /**
     * A cached image is drawn with 8 px rounded corners and marked as checked. Otherwise one
     * download starts per path (the view's tag keeps it from starting twice), into a throwaway
     * ImageView that just fills the cache, and runnable2 redraws the slots every 500 ms until the
     * cache hit. If the cache reports a hit but
     * returns a null bitmap, the view stays on the loading drawable and no retry is scheduled. A
     * null path only shows a toast.
     */
    final void loadImg(ImageView view,String path){
    	if(path!=null){
    		 tempImageView=view;
    		 tempPah=path;
    		// The loading drawable goes in first, so a cache miss leaves the slot showing a
    		// placeholder until a later poll redraws it.
    		view.setImageResource(R.drawable.loading);
    		if(mImageLoader.isCached(path)){
    			// Clearing the tag on a cache hit lets a later miss for the same path start a new
    			// download.
    			view.setTag(null);
    			Bitmap bitmap=mImageLoader.getCachedBitmap(path);
    			if(bitmap!=null){
    				Bitmap bitmap2=ImageEditor.toRoundCorner(bitmap, 8);
    				view.setImageDrawable(new BitmapDrawable(bitmap2));
    				view.setBackgroundResource(R.drawable.diy_combine_select_checked);
    				getLoadingGroup().setVisibility(View.GONE);
    			}
    		}else{
    				isLoading=true;
    				if(!path.equals(view.getTag())){
    					getLoadingTxt().setText("正在加载图片");
    					getLoadingTxt().setVisibility(View.VISIBLE);	
    					view.setTag(path);
        				mImageLoader.displayImage(path,new ImageView(this),new DisplayOption(R.drawable.loading));
    				}
    			// Removing before posting keeps only one pending tick, even when several slots
    			// miss the cache in the same redraw.
    			handler.removeCallbacks(runnable2);
    			handler.postDelayed(runnable2, 500);
    			}
    	}else{
    		ToastUtil.show(this, "还没有上传该图标！");
    	}
    }
	/**
	 * Needs at least three paths and creates the cache folder if it is missing. Only the third
	 * capture, 4000 ms in, reports back to this activity; the first runs at once and the second at
	 * 2000 ms, both with the NULL listener. The GIF flag is cleared here and set again only after
	 * the GIF has been written. Each path goes in its own one-element array because screenShoot
	 * takes an array.
	 */
	final void previewShoot(String[] paths) {
		final File cacheDir = new File(StoragePaths.cachePath);
		if (!cacheDir.exists())
			cacheDir.mkdirs();
		final String[] firstPath = new String[1];
		firstPath[0] = paths[0];
		final String[] secondPath = new String[1];
		secondPath[0] = paths[1];
		final String[] thirdPath = new String[1];
		thirdPath[0] = paths[2];
		this.screenShoot(firstPath, OnScreenShootListener.NULL);
		DiyUploadHelper.setHadGifTag(false);
		this.handler.postDelayed(new Runnable() {
			public void run() {
				ActDiyCombine.this.screenShoot(secondPath, OnScreenShootListener.NULL);
			}
		}, 2000L);
		this.handler.postDelayed(new Runnable() {
			public void run() {
				ActDiyCombine.this.screenShoot(thirdPath, ActDiyCombine.this);
			}
		}, 4000L);

	}
	/** 根据当前的背景和特效重新生成配置并刷新场景 */
	 final void resetXml() {
		 this.OnStartSetXml();
		 new Thread(new Runnable() {
			 
			public void run() {
				final DiyInfoHolder di = DiyInfoHolder.getInstance();
				di.removeAllCustomizeInfos();
				di.removeAllTemplatePkgInfos();
				if (bgBeans != null) {
					for (CombineBgBean portionBg : (CopyOnWriteArrayList<CombineBgBean>) bgBeans) {
						String bgPathInQueue = portionBg.getBgpath();
						if (bgPathInQueue != null && bgPathInQueue.length() != 0) {
							DiyInfoHolder.CustomizeBgInfo cbInfo = new DiyInfoHolder.CustomizeBgInfo(portionBg.getWidth(),
									portionBg.getHeight(), bgPathInQueue);

							di.addCustomizeBgInfo(cbInfo);
							CombineBgBean b = CombineBgBean.getInstance();
							di.setBackgroundDuration(b.getCuttime());

						}
					}
				}
				if (specialBeans != null) {
					for (CombineSpecialBean s : (CopyOnWriteArrayList<CombineSpecialBean>) specialBeans) {
						DiyInfoHolder.TemplatePkgInfo ti = new DiyInfoHolder.TemplatePkgInfo(s.getId(), s.getName(), s.getZipPath(), s.getSpecialpath());
						di.addTemplatePkgInfo(ti);
					}
				}
				OnUpdateCombine();
				OnCompeleteSetXml();

		}
		}).start();
		
	}
	

	/**
	 * Starts the activity with position and image id extras, sliding in from the right.
	 */
	public static void show(Activity act, int position, int imgid) {
		Intent intent = new Intent(act, ActDiyCombine.class);
		intent.putExtra(EXTRA_POSITION, position);
		intent.putExtra(EXTRA_IMGID, imgid);
		act.startActivity(intent);
		act.overridePendingTransition(R.anim.pre_push_in_r, R.anim.pre_push_out_l);
	}

	/**
	 * Observer callbacks may arrive off the UI thread, so the slot update and scene reload are
	 * moved onto it.
	 */
	@Override
	public void OnAddBgImg(final CopyOnWriteArrayList cpoy,final int position) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
		UpdateSelectBg(cpoy, position);
		UpdateShowImg();

			}
		});
	}

	/**
	 * Sets the message for a repeated background or a repeated template; for any other type, the
	 * dialog shows without content set.
	 */
	@Override
	public void OnAddRepeat(final Type type) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				MessageDialog dialog = new MessageDialog(ActDiyCombine.this);
				if(type==Type.Backgroud){
				dialog.setDialogContent("不能选择相同的图片背景，试试其他的吧");
				}
				if(type==Type.Template){
				dialog.setDialogContent("不能选择重复的动画效果，试试其他的吧");
				}
				dialog.show();
			}
		});
	}

	@Override
	public void OnAddSpecialImg(final CopyOnWriteArrayList cpoy,final int position) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
		UpdateSelectSpecial(cpoy, position);
        UpdateShowImg();
			}
		});

	}

	@Override
	public void OnFinishCombine() {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
		finish();
			}
		});
	}

	@Override
	public void OnReStoreAll() {
		
	}

	/**
	 * The position is ignored; RemoveBg redraws every background slot from the list.
	 */
	@Override
	public void OnRemoveBgImg(final CopyOnWriteArrayList cgb,final int position) {

		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
		RemoveBg(cgb);
				
			}
		});
	}

	@Override
	public void OnRemoveSpecialImg(final CopyOnWriteArrayList cpoy,final int position) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
		RemoveSpecial();
			}
		});
		
	}

	/**
	 * A non-null path resolves to the "modifier" folder under the app's files directory; a null
	 * path stores a null modifier path. The button label shows the effect name, and resetXml
	 * applies the change.
	 */
	@Override
	public void OnSetSwitchEffect(final String name,final String path) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String xmlpath=null;
				if (path != null) {
					xmlpath=ActDiyCombine.this.getFilesDir().toString() + "/modifier/" + path;
					Log.i("ComboDebug", "modifierPath:" + xmlpath);
				}
				cutbgspecialBtn.setText("切换特效\n"+name);
				DiyInfoHolder dih=DiyInfoHolder.getInstance();
				dih.set_modifierBgPath(xmlpath);
				resetXml();
				
			}
		});
		
		
	}

	/**
	 * Stores the interval in the CombineBgBean singleton, which resetXml reads as the background
	 * duration, then rebuilds. The label is formatted from index 4 onward, which starts at the
	 * line break before the number.
	 */
	@Override
	public void OnSetTime(final int time) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				CombineBgBean cb=CombineBgBean.getInstance();
				cb.setCuttime(time);
				resetXml();
				String txt = "切换间隔\n" + time + "秒";
				cuttimeBtn.setText(controller.formatTxt(txt, 4, txt.length()));
				
			}
		});
		
	}

	/**
	 * Builds the wallpaper resource folder and asks the native callback center to reload it, with
	 * this as the replace listener. Clearing isReplaceSceneDone blocks clicks until onReplaceEnd.
	 * It runs both on the UI thread and on the resetXml worker.
	 */
	@Override
	public void OnUpdateCombine() {
		DiyWallpaperBuilder builder=new DiyWallpaperBuilder();
		NativeCallbackCenter.onReloadSceneByResDir(builder.build(),true,this);
		isReplaceSceneDone=false;
	}

	@Override
	public void OnUpdateFont(final DiyInfoHolder.CustomizeTextInfo textInfo) {
		
	}
	/**
	 * Releases the native callback center and unregisters the observer; onDestroy repeats both, so
	 * they may run twice.
	 */
	public void finish() {
		super.finish();
		NativeCallbackCenter.release();
		CombineObserver.getInstance(this).removeObserver(this);
	}
	protected int getCocos2dxEditTextId() {
		return 0;
	}

	protected int getCocos2dxGLSurfaceViewId() {
		return R.id.combine_cocos2dxGLSurfaceView;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.diy_combine;
	}

	public void onCancelBtnPressed() {
	}


	/**
	 * Posts to the UI handler, so it may be called from any thread; it hides the overlay and shows
	 * the failure message.
	 */
	void onCapturePreviewFail() {
		this.handler.post(new Runnable() {

			@Override
			public void run() {
				getLoadingGroup().setVisibility(View.GONE);
				MessageDialog dialog = new MessageDialog(ActDiyCombine.this);
				dialog.setDialogContent(getString(R.string.text_save_preview_pic_failed));
				dialog.show();
				
			}
		});
	}

	/**
	 * On dismissal of the success message, it records the three preview paths in DiyInfoHolder and
	 * opens the publish screen.
	 */
	void onCapturePreviewSuccess(final String fileName) {
		this.handler.post(new Runnable() {

			@Override
			public void run() {
				getLoadingGroup().setVisibility(View.GONE);
				MessageDialog dialog = new MessageDialog(ActDiyCombine.this);
				dialog.setDialogContent(getString(R.string.text_save_preview_pic_success_txt));
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dia) {
						String[] previewPaths = new String[3];
						for (int i = 0; i < previewPaths.length; i++)
							previewPaths[i] = StoragePaths.cachePath+ "preview" + i + ".jpg";
						DiyInfoHolder.getInstance().setPreviewPicturePath(previewPaths);
						ActDiyPublishWallpaper.show(ActDiyCombine.this, false);
						
					}
				});
				dialog.show();
				
			}
		});
	}
	/**
	 * Every tap is dropped while a scene reload is in progress. Confirm publishes through
	 * generateFontImg only when at least one effect has a path; otherwise, including when the
	 * effect list is null, it shows OpenPublishDialog. The text restore button puts back black, no
	 * shadow, no bold, 100 on both sliders and the system font. The text delete button clears the
	 * overlay and fontBitmap, so publishing skips the text layer.
	 */
	@Override
	public void onClick(View v) {
		if(isReplaceSceneDone){
		if (v == this.bgImg1) {
			this.go2SelectBg(0);
			MobclickAgent.onEvent(this, "click_combine_wallpaper_add_1th_pic");
		} else if (v == this.bgImg2) {
			MobclickAgent.onEvent(this, "click_combine_wallpaper_add_2th_pic");
			this.go2SelectBg(1);
		} else if (v == this.bgImg3) {
			MobclickAgent.onEvent(this, "click_combine_wallpaper_add_3th_pic");
			this.go2SelectBg(2);
		} else if (v == this.backBtn) {
			controller.OpenBackDialog();
		} else if (v == this.confirmBtn) {
			if(specialBeans!=null){
				int size=0;
				for(CombineSpecialBean cs:(CopyOnWriteArrayList<CombineSpecialBean>) specialBeans){
					if(cs.getSpecialpath()!=null)size++;
					}
				if(size==0){
					OpenPublishDialog();
					return ;
				}
				generateFontImg();
		}else
			OpenPublishDialog();
		} else if (v == this.cuttimeBtn) {
			MobclickAgent.onEvent(this, "click_combine_wallpaper_set_time");
			new DurationDialog(this).show();
		} else if (v == this.specialImg1) {
			MobclickAgent.onEvent(this, "click_combine_wallpaper_add_effect1");
			this.go2SelectSpecial(0);
		} else if (v == this.specialImg2) {
			MobclickAgent.onEvent(this, "click_combine_wallpaper_add_effect2");
			this.go2SelectSpecial(1);
		} else if (v == this.specialImg3) {
			MobclickAgent.onEvent(this, "click_combine_wallpaper_add_effect3");
			this.go2SelectSpecial(2);
		} else if (v == this.specialImg4) {
			MobclickAgent.onEvent(this, "click_combine_wallpaper_add_effect4");
			this.go2SelectSpecial(3);
		} else if (v == this.specialImg5) {
			MobclickAgent.onEvent(this, "click_combine_wallpaper_add_effect5");
			this.go2SelectSpecial(4);
		}
		else if (v == this.fontConfirmBtn) {
			generateFontView();
		} else if (v == this.fontRestoreBtn) {
			fontColor = 0xff000000;
			colorBtn.setBackgroundColor(fontColor);
			shadowCheckBox.setChecked(false);
			boldCheckBox.setChecked(false);
			progress_fontsize = 100;
			progress_transparent = 100;
			pBar_fontsize.setProgress(progress_fontsize);
			sBar_fontsize.setProgress(progress_fontsize);
			pBar_transparent.setProgress(progress_transparent);
			sBar_transparent.setProgress(progress_transparent);
			fontStyle = null;
			fontBtn.setText("系统默认字体");
		} else if (v == this.fontDeleteBtn) {
			fontLayout.removeAllViews();
			fontBitmap = null;
		} else if (v == this.colorBtn) {
			new ColorPickerDialog(this, "颜色选择", new ColorPickerDialog.OnColorChangedListener() {
				public void colorChanged(int color) {
					fontColor = color;
					colorBtn.setBackgroundColor(color);
				}
			}).show();
		} else if (v == this.cutbgspecialBtn) {
			new EffectDialog(this).show();
		}
		}
		
	}

	/**
	 * Confirm handler for a dialog that reports to this activity: it unregisters the observer,
	 * logs an event and goes back through goBack.
	 */
	public void onConfirmBtnPressed() {
		CombineObserver.getInstance(this).removeObserver(this);
		MobclickAgent.onEvent(this, "click_comebine_back");
		goBack();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CombineObserver.getInstance(this).removeObserver(this);
		NativeCallbackCenter.release();
	}
	/**
	 * First scene load once the native engine is ready; it blocks clicks the same way
	 * OnUpdateCombine does.
	 */
	@Override
	public void onEngineInitialized() {
		DiyWallpaperBuilder builder=new DiyWallpaperBuilder();
		loadResDirAysc(builder.build(),true,this);
		isReplaceSceneDone=false;
	}
	
	/**
	 * Controller must exist before initView, because UpdateSelectBg calls controller.ScaleImg.
	 * width is computed afterwards and is first used when text is generated. The modifier path and
	 * decorations are reset so no earlier session's settings carry over.
	 */
	@Override
	protected void onFinishedCreateView(Bundle bundle) {
		super.onFinishedCreateView(bundle);
		CombineObserver.getInstance(this).addObserver(this);
		editImage=new ImageEditor(this);
		DiyInfoHolder.getInstance().set_modifierBgPath(null);
		DiyInfoHolder.getInstance().removeAllCustomizeDecorationInfos();
		controller = new Controller(this, this);
		this.initView();
		this.width = (this.getScreenWidth() - this.dip2px(this, 66.0F));
		instance=this;
		NativeCallbackCenter.setListener(this);
		File cachePath=new File(StoragePaths.cachePath);
		if(!cachePath.exists()){
		cachePath.mkdirs();
		}
	}

	/**
	 * Back opens the controller's exit dialog. Other keys return false without going through the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			controller.OpenBackDialog();
			return true;
		}
		return false;
	}

	/**
	 * Opening the bottom text panel closes both side drawers, and closing it reopens them.
	 */
	@Override
	public void onPanelClosed(SlidingDrawView panel) {
		if (panel == this.getBottomView()) {
			getLeftView().setOpen(true);
			 this.getRigthView().setOpen(true);
		}

	}

	@Override
	public void onPanelOpened(SlidingDrawView panel) {
		if (panel == getBottomView()) {
			this.getLeftView().setOpen(false);
			this.getRigthView().setOpen(false);
		}
		
	}

	/**
	 * Only mirrors the value into the progress bar. The stored values change in
	 * onStopTrackingTouch, so text built mid-drag uses the previous value.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar == sBar_fontsize) {
			pBar_fontsize.setProgress(progress);
		} else if (seekBar == sBar_transparent) {
			pBar_transparent.setProgress(progress);
		}
		
	}

	/**
	 * Clicks come back 300 ms after the native scene reports that it finished replacing.
	 */
	@Override
	public void onReplaceEnd() {
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				  isReplaceSceneDone=true;
			}
		}, 300);	
	}

	@Override
	public void onReplaceStart() {

		
	}

	@Override
	public void onScreenShootFail() {
		
	}

	/**
	 * Called after the third capture. On dismissal of the message, GIF conversion starts on a
	 * background thread and the publish screen opens at once, without waiting. The GIF flag
	 * becomes true only after toGif returns.
	 */
	@Override
	public void onScreenShootSuccess() {
		handler.post(new Runnable() {
		
		@Override
		public void run() {
			getLoadingGroup().setVisibility(View.GONE);
			MessageDialog dialog = new MessageDialog(ActDiyCombine.this);
			dialog.setDialogContent(getString(R.string.text_save_preview_pic_success_txt));
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dia) {
					final String[] previewPaths = new String[3];
					for (int i = 0; i < previewPaths.length; i++)
						previewPaths[i] = StoragePaths.cachePath+ "preview" + i + ".jpg";
					new Thread()
		            {
		                public void run()
		                {
		                   
		                    jpgToGif.toGif(previewPaths, StoragePaths.cachePath+"/g.gif");
		                    DiyUploadHelper.setHadGifTag(true);
		                }
		            }.start();
					
					DiyInfoHolder.getInstance().setPreviewPicturePath(previewPaths);
					ActDiyPublishWallpaper.show(ActDiyCombine.this, false);
					
				}
			});
			dialog.show();
			
		}
	});
		
	}

	@Override
	public void onStartScreenShoot() {
	
		
	}
	/**
	 * Posts to the UI handler because generateFontImg calls it from a worker thread.
	 */
	void onStartCapturePreview() {
		this.handler.post(new Runnable() {

			@Override
			public void run() {
				getLoadingTxt().setText(R.string.text_saving_preview_pic_txt);
				getLoadingTxt().setVisibility(View.VISIBLE);
				getLoadingGroup().setVisibility(View.VISIBLE);
			}
		});
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Commits the slider value when the drag ends; generateFontView reads these stored values.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar == sBar_fontsize) {
			progress_fontsize = seekBar.getProgress();
		} else if (seekBar == sBar_transparent) {
			progress_transparent = seekBar.getProgress();
		}
		
	}

	static {
		// Loads the native engine library when the class is initialised, before any instance is
		// created.
		System.loadLibrary("cocos2dcpp");
	};	
}
