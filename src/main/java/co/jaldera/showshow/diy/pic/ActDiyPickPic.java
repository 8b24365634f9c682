/*
 * Lets the user pick a source picture for a DIY wallpaper or font design, from the album, the
 * camera or the font background screen, and hands the result on to cropping or font input. Static
 * show methods start the screen and, for a fresh start, reset the shared DIY holders and
 * directory. When a picker returns, a worker thread turns the result into a JPEG at the cache
 * path, checks its size and posts a success or failure step back through post. The isRuning,
 * isClick and isFonts flags carry state between the click handlers, the picker callback and the
 * success step.
 */
package co.jaldera.showshow.diy.pic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alrelio.ldengine.locker.util.StreamUtils;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ad.AdPreferences;
import co.jaldera.showshow.diy.combine.CombineBgBean;
import co.jaldera.showshow.diy.combine.CombineSpecialBean;
import co.jaldera.showshow.diy.font.inputfont.ActInputFont;
import co.jaldera.showshow.diy.font.selectbg.ActFontBackground;
import co.jaldera.showshow.diy.share.DiyDirectoryHelper;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.dialog2.AgreementDialog;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.base.BottombarSlideActivity;
import co.jaldera.showshow.ui.wallpaper.search.ActSearchIndex;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ActDiyPickPic extends BottombarSlideActivity {
	
	/**
	 * Intent extra holding the position passed to show; getPosition reads it with -1 as default,
	 * and -1 marks a fresh DIY start whose shared state show clears.
	 */
	public static final String EXTRA_POSITION = "_position";
	private static final String EXTRA_HAS_BACKGROUND_ACT = "_has_background_act";
	
	private View _albumItem, _materialItem;
	
	/**
	 * FROMCAMERA and FROMPHOTOS double as the activity request codes that
	 * getHandledPicturePathFromActivityCallback switches on.
	 */
	public static final int FROMCAMERA = 0;
	public static final int FROMPHOTOS = 1;
	public static final int FONTS = 2;
	
	/**
	 * Set while the worker thread in onActivityResult is handling a result, so a second result
	 * that arrives meanwhile is dropped.
	 */
	boolean isRuning = false;
	boolean isClick = false;
	
	/**
	 * Recorded by go2SelectPic and read in onEditedPictureSuccess to send the picture to font
	 * input instead of cropping.
	 */
	boolean isFonts = false;
	
	View _bottomView;
	/**
	 * Set in onViewCreated and cleared in finish and onDestroy, so getInstance returns null once
	 * the screen is closing.
	 */
	public static ActDiyPickPic instance;

	public static ActDiyPickPic getInstance() {
		return instance;
	}

	@Override
	public final void finish() {
		super.finish();
		instance = null;
		if(_handler != null) {
			_handler.removeCallbacks(scrollRunnable);
			_handler.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_diy_pick_pic;
	}
	
	@Override
	protected final ActType getActType() {
		return ActType.DiyWallPaper;
	}
	
	public final void go2SelectPic(int eventId, boolean isFonts) {
		// Only the two picker calls and the font background screen are reached; any other eventId
		// just stores isFonts.
		this.isFonts = isFonts;
		if (eventId == FROMCAMERA) {
			pickPictureFromCamera();
		} else if (eventId == FROMPHOTOS) {
			pickPictureFromAblum();
		} else if (eventId == FONTS) {
			ActFontBackground.show(this, false, true);
		}
	}

	@Override
	protected final void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Decoding and writing happen off the main thread; each UI step is handed back through
			// post by the onEdited and onStartEditPicture helpers.
			if (isRuning == false) {
				isRuning = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						onStartEditPicture();
						final String path = getHandledPicturePathFromActivityCallback(
								requestCode, resultCode, data);
						if (path != null) {
							Bitmap bitmap = null;
							try {
								// The picture is decoded in full only to read its size; a path is
								// accepted when it is at least 320 by 569, so a 300 by 600 picture
								// gets the too-small message.
								bitmap = BitmapFactory.decodeFile(path);
							} catch (Exception e) {
								showToast("处理图片失败，请重试！");
							} catch (Error e) {
								showToast("处理图片失败，请重试！");
							}
							if (bitmap != null) {
								if (bitmap.getWidth() >= 320
										&& bitmap.getHeight() >= 569) {
									onEditedPictureSuccess(path, getPosition());
								} else {
									onEditedPicatureFailSize(getString(R.string.diy_pic_size_little));
								}
							} else {
								onEditedPictureFail();
							}
						} else {
							onEditedPictureFail();
						}
						// Flags are cleared and the empty newImage.jpg recreated on every handled
						// result, success or not, so the next pick starts from the same state.
						isRuning = false;
						isClick = false;
						ReCreateFile();
					}
				}).start();
			}
		} else {
			// A cancelled picker only clears isClick; no loading view was shown, so nothing else
			// is undone.
			isClick = false;
		}
	}
	
	@Override
	protected final void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is intercepted only while no loading view is up, and only when the screen was
			// opened over another activity or with a position other than -1; otherwise the default
			// back handling applies.
			if (getLoadingGroup().getVisibility() != View.VISIBLE) {
				if(hasBackGroundAct() || getPosition() != -1){
					goBack(true);
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private boolean hasBackGroundAct(){
		final Intent intent = getIntent();
		return intent.getBooleanExtra(EXTRA_HAS_BACKGROUND_ACT, false);
	}

	public static void show(final Activity activity, final boolean finish) {
		// Fresh entry point: all shared DIY holders and the DIY directory are reset before the
		// screen starts with position -1.
		DiyInfoHolder.getInstance().relese();
		DiyInfoHolder.getInstance().setCustomizeDecorationTextInfoNull();
		DiyInfoHolder.getInstance().removeAllCustomizeDecorationInfos();
		CombineBgBean.getInstance().removeAllBgBeans();
		CombineSpecialBean.getInstance().removeAllSpecilaBeans();
		DiyDirectoryHelper.clearDir();
		if (activity != null) {
			final Intent intent = new Intent();
			intent.setClass(activity, ActDiyPickPic.class);
			intent.putExtra(EXTRA_POSITION, -1);
			// The background flag is the inverse of finish, so hasBackGroundAct is true only when
			// the caller stays on the stack.
			intent.putExtra(EXTRA_HAS_BACKGROUND_ACT, !finish);
			
			if (finish) {
				activity.finish();
			}
			activity.startActivity(intent);
		}
	}
	
	public static void show(final Activity activity, final boolean finish, final int position) {
		show(activity, finish, true, position);
	}

	public static void show(final Activity activity, final boolean finish, final boolean anim, final int position) {
		if (activity != null) {
			// State is reset only for position -1, so a call with a real position keeps the
			// decorations and backgrounds already collected.
			if(position == -1) {
				DiyInfoHolder.getInstance().relese();
				DiyInfoHolder.getInstance().setCustomizeDecorationTextInfoNull();
				DiyInfoHolder.getInstance().removeAllCustomizeDecorationInfos();
				CombineBgBean.getInstance().removeAllBgBeans();
				CombineSpecialBean.getInstance().removeAllSpecilaBeans();
				DiyDirectoryHelper.clearDir();
			}
			final Intent intent = new Intent();
			intent.setClass(activity, ActDiyPickPic.class);
			intent.putExtra(EXTRA_POSITION, position);
			intent.putExtra(EXTRA_HAS_BACKGROUND_ACT, !finish);
			activity.startActivity(intent);
			if(finish) {
				activity.finish();
			}
			if(anim){
				// Unlike the two-argument show, the caller is finished after starting this screen,
				// then the transition is overridden: a slide when anim is true, none otherwise.
				activity.overridePendingTransition(R.anim.slide_top2bottom_in,
					R.anim.slide_top2bottom_out);
			} else {
				activity.overridePendingTransition(0, 0);
			}
			
		}
	}

	private void checkStatu(int type) {
		// isClick is reset before the dialog opens, since the dialog is shown later through post.
		isClick = false;
		go2PickPic(type);
	}
	
	final void ReCreateFile() {
		// The camera path reads this same file in getPictureFromCamera; createNewFile leaves an
		// existing file untouched.
		File tempFile = new File(getFilesDir(), "newImage.jpg");
		try {
			tempFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void go2PickPic(final int type) {
		post(new Runnable() {
			@Override
			public void run() {
				new DiyPickPicDialog(ActDiyPickPic.this, type).show();
			}
		});
	}

	private void pickPictureFromCamera() {
		DensityUtil.takePhoto(this);
	}
	
	private void pickPictureFromAblum() {
		DensityUtil.pickPhotoFromAlbum(this);
	}
	
	private final Runnable scrollRunnable = new Runnable() {

		@Override
		public void run() {
			// Makes the bottom view visible and slides it up from 1200 px below its place over
			// 1500 ms; fillAfter keeps it at the end position.
			if (_bottomView != null) {
				_bottomView.setVisibility(View.VISIBLE);
				TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 1200, 0);
				translateAnimation.setDuration(1500);
				translateAnimation.setFillAfter(true);
				translateAnimation.setInterpolator(new AccelerateInterpolator());
				_bottomView.startAnimation(translateAnimation);
				_handler.removeCallbacks(this);
			}
		}
	};
	
	private final void scrollTo() {
		if (_handler != null) {
			// The 1300 ms delay lets the rest of the screen settle before the bottom view slides
			// in.
			_handler.postDelayed(scrollRunnable, 1300);
		}
	}
	
	private final void saveOpenTimes() {
		AdPreferences ad = AdPreferences.getInstance(this);
		// The stored count goes up by one per launch and is written with commit, so it is on disk
		// before the next launch reads it.
		int time = ad.getInt("openTimes") + 1;
		AdPreferences.preferences.edit().putInt("openTimes", time).commit();
	}
	
	private final int getOpenTimes() {
		AdPreferences ad = AdPreferences.getInstance(this);
		return ad.getInt("openTimes");
	}

	@Override
	protected final void onViewCreated() {
		super.onViewCreated();
		setContentView();
		initComponents();
		instance = this;
		boolean isAgree = AppSettings.getInstance().isAgreeDiy();
		if (!isAgree) {
			AgreementDialog dialog = new AgreementDialog(this);
			dialog.setContent(getString(R.string.agreement_diy));
			dialog.show();
		}
		
		int times = getOpenTimes();
		// Stored counts 0 to 5 are read on the first six launches, which save an increment and
		// animate the bottom view; from the seventh launch the count is 6 and the view just
		// appears.
		if (times > 5) {
			_bottomView.setVisibility(View.VISIBLE);
		} else {
			saveOpenTimes();
			scrollTo();
		}
	}
	
	private void setContentView() {
		ImageView titleLeftImg = (ImageView) findViewById(R.id.diy_left_logo);
		titleLeftImg.setVisibility(View.VISIBLE);
		titleLeftImg.setImageResource(R.drawable.logo_diy);
		
		ImageView searchImg = (ImageView) findViewById(R.id.diy_right_logo);
		searchImg.setVisibility(View.VISIBLE);
		searchImg.setOnClickListener(this);
		searchImg.setImageResource(R.drawable.icon_diy);
	}
	
	private void initComponents() {
		_albumItem = findViewById(R.id.diy_pick_pic_item_album);
		_albumItem.setOnClickListener(this);
		_materialItem = findViewById(R.id.diy_pick_pic_item_material);
		_materialItem.setOnClickListener(this);
		
		// The bottom view belongs to a fragment in the layout; it starts hidden and is shown
		// either at once or by scrollRunnable in onViewCreated.
		_bottomView = getSupportFragmentManager()
				.findFragmentById(R.id.diy_pick_pic_fragment_bottom).getView();
		_bottomView.setVisibility(View.GONE);
	}
	
	@Override
	public final void onClick(final View v) {
		super.onClick(v);
		// Both picker items require a logged-in user; without one the login screen opens and no
		// dialog is shown.
		if (v == _albumItem) {
			if (isLogin()) {
				isClick = true;
				checkStatu(FROMPHOTOS);
			} else {
				ActLoginPlatformSelection.show(this, false);
			}
		} else if (v == _materialItem) {
			if (isLogin()) {
				isClick = true;
				checkStatu(FONTS);
			} else {
				ActLoginPlatformSelection.show(this, false);
			}
		} else if(v.getId() == R.id.diy_right_logo){
			ActSearchIndex.show(this);
		}
	}

	private boolean isLogin() {
		LDUserInfo info = LDUserInfo.getInstance();
		if (info != null) {
			return info.isLoggedIn();
		}
		return false;
	}

	private String getPictureFromAblum(Intent data) {
		FileOutputStream out = null;
		Bitmap bitmap = null;
		String fileName = null;
		try {
			getContentResolver();
				try {
					// The picture is decoded at reduced size with 569 as the target for its
					// shortest side, the same 569 minimum height checked in onActivityResult.
					bitmap = getThumbnail(this, data.getData(), 569);
				} catch (Exception e) {
					showToast("处理图片失败，请重试！");
				} catch (Error e) {
					showToast("处理图片失败，请重试！");
				}
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				fileName = StoragePaths.cachePath + "source.jpg";
				final File file = new File(fileName);
				// Any earlier source.jpg is deleted first, so album and camera results share one
				// file and each pick replaces the last.
				file.delete();
				file.getParentFile().mkdirs();
				out = new FileOutputStream(fileName);
			} else {
				if (bitmap != null) {
					bitmap.recycle();
				}
				return null;
			}
			// If decoding failed, the file stays empty but its name is still returned; the
			// decodeFile in onActivityResult then yields null and reports failure.
			if (bitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				bitmap.recycle();
			}
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			StreamUtils.close(out);
			System.gc();
		}
		return fileName;
	}
	
	private static int getPowerOfTwoForSampleRatio(final double ratio) {
        // Rounds the whole-number ratio down to a power of two: 3 gives 2, 5 gives 4, and a ratio
        // below 1 gives 0, which becomes 1.
        final int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0) {
			return 1;
		} else {
			return k;
		}
    }
	
	public static Bitmap getThumbnail(Context context, Uri uri, int size)
            throws IOException {
        // The stream is opened twice because the bounds-only pass reads it; the second stream
        // feeds the real decode.
        InputStream input = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        // An outWidth or outHeight of -1 means the bounds pass could not read the data as an
        // image, so null is returned.
        if ((onlyBoundsOptions.outWidth == -1)
                || (onlyBoundsOptions.outHeight == -1)) {
			return null;
		}
        // The shortest side is used, so a 3000 by 2000 picture is judged by its 2000 px width.
        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ?
        		onlyBoundsOptions.outWidth : onlyBoundsOptions.outHeight;
        // This is integer division, so the ratio is already whole. A 2000 px shortest side at size
        // 569 gives 3, and the sample size becomes 2, which decodes to about 1000 px. The shortest
        // side stays at or above size whenever it started above it.
        double ratio = (originalSize > size) ? (originalSize / size) : 1.0;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        input = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

	private String getPictureFromCamera() {
		Bitmap bitmap = null;
		String fileName = null;
		FileOutputStream out = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			fileName = StoragePaths.cachePath + "source.jpg";
			try {
				File tempFile = new File(getFilesDir(),
						"newImage.jpg");
				File tempFile2 = new File(fileName);
				tempFile.getParentFile().mkdirs();
				// resizeImg returns null if newImage.jpg is missing; the compress call below then
				// throws, and the catch returns null.
				bitmap = resizeImg(tempFile.getAbsolutePath());
				tempFile2.getParentFile().mkdirs();
				out = new FileOutputStream(tempFile2);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				bitmap.recycle();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				StreamUtils.close(out);
				System.gc();
			}
		} else {
			return null;
		}
		return fileName;
	}

	private Bitmap resizeImg(final String filePath) {
		final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, bitmapOptions);
		int height = bitmapOptions.outHeight;
		int width = bitmapOptions.outWidth;
		// The sample size is the longest side divided by 1024 in whole numbers: 4000 by 3000 gives
		// 3, and 1500 by 900 gives 1.
		if (width > 1024 || height > 1024) {
			if (height > width) {
				bitmapOptions.inSampleSize = height / 1024;
			} else {
				bitmapOptions.inSampleSize = width / 1024;
			}
		}
		// The bounds-only flag must be cleared before the real decode, or decodeStream would again
		// return only sizes.
		bitmapOptions.inJustDecodeBounds = false;
		bitmapOptions.inPurgeable = true;
		Bitmap decodeFile = null;
		InputStream stream = null;
		try {
			stream = new FileInputStream(new File(filePath));
			decodeFile = BitmapFactory.decodeStream(stream, null, bitmapOptions);
		} catch (FileNotFoundException e) {
			// missing file: return null
		} finally {
			StreamUtils.close(stream);
			System.gc();
		}
		return decodeFile;
	}
	
	///拿图片路径的回调接口
	
	final String getHandledPicturePathFromActivityCallback(final int requestCode, final int resultCode, final Intent data) {
		// Request codes other than FROMCAMERA and FROMPHOTOS give null, which onActivityResult
		// reports as a failed edit.
		String path = null;
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case FROMCAMERA:
				path = getPictureFromCamera();
				break;
			case FROMPHOTOS:
				path = getPictureFromAblum(data);
				break;
			}
		}
		return path;
	}
	
	final int getPosition() {
		// Returns -1 when the screen was started by the two-argument show or with no extra.
		return getIntent().getIntExtra(EXTRA_POSITION, -1);
	}
	
	final void onStartEditPicture() {
		// Called from the worker thread, so the loading text and group are changed inside a posted
		// runnable.
		post(new Runnable() {
			
			@Override
			public void run() {
				getLoadingTxt().setText(R.string.diy_pic_doing);
				getLoadingTxt().setVisibility(View.VISIBLE);
				getLoadingGroup().setVisibility(View.VISIBLE);
			}
		});
	}
	
	final void onEditedPictureFail() {
		post(new Runnable() {
			@Override
			public void run() {
				// Each failure or success callback hides the loading group first, which also makes
				// back handling in onKeyDown active again.
				getLoadingGroup().setVisibility(View.GONE);
				MessageDialog messageDialog = new MessageDialog(ActDiyPickPic.this);
				messageDialog.setDialogContent(getString(R.string.diy_pic_fail));
				messageDialog.show();
			}
		});
	}
	
	final void onEditedPicatureFailSize(final String content) {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingGroup().setVisibility(View.GONE);
				MessageDialog messageDialog = new MessageDialog(ActDiyPickPic.this);
				messageDialog.setDialogContent(content);
				messageDialog.show();
			}
		});
	}
	
	final void onEditedPictureSuccess(final String picPath, final int position) {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingGroup().setVisibility(View.GONE);
				// isFonts is read here, when the posted runnable runs, so it holds the value from
				// the latest go2SelectPic call.
				if(isFonts) {
					ActInputFont.show(ActDiyPickPic.this, false, picPath, true);
				} else {					
					ActDiyPicCrop.show(ActDiyPickPic.this, picPath, position);
				}
			}
		});
	}
	
	final View getLoadingGroup() {
		// Looked up on each call rather than cached, so the callers that run from posted runnables
		// need no field set beforehand.
		return findViewById(R.id.diy_pick_pic_loading_group);
	}
	
	final TextView getLoadingTxt() {
		return (TextView) findViewById(R.id.diy_pick_pic_loading_txt);
	}
}
