/*
 * Lets the user pick a picture from the camera or the album and prepares it either as a wallpaper
 * or as a head image, depending on the type extra. onActivityResult starts a worker thread that
 * downsamples the chosen image, rewrites it as JPEG to the shared cache file, and checks a minimum
 * size per type. Results go back to the views through post and open the crop screen or the head
 * editor, or show a MessageDialog. The isClick flag blocks a second picker launch until a result
 * arrives, and isRuning blocks overlapping worker runs. A static instance is set in onCreate and
 * cleared in finish and onDestroy.
 */
package co.jaldera.showshow.ui.userzone;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.alrelio.ldengine.locker.util.StreamUtils;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.pic.ActDiyPicCrop;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.density.DensityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ActDiyPickPicHead extends BaseActivity implements
		View.OnClickListener {

	private View _backBtn;
	/**
	 * Request codes that getHandledPicturePathFromActivityCallback maps to camera or album
	 * handling.
	 */
	private static final int FROMCAMERA = 0;
	private static final int FROMPHOTOS = 1;
	private View _cameraItem;
	private View _albumItem;
	public static final String EXTRA_TYPE = "_type";
	private static final String EXTRA_POSITION = "_position";
	private static final String EXTRA_CLASS = "_class";

	/**
	 * Exposed through getInstance; null whenever no created, unfinished activity exists.
	 */
	private static ActDiyPickPicHead instance;
	
	/**
	 * Both flags are plain fields written from the worker thread and the UI thread; the worker
	 * resets them at the end of each run.
	 */
	boolean isRuning =false;
	boolean isClick =false;

	/**
	 * Creates an empty newImage.jpg in the app files directory; createNewFile leaves an existing
	 * file untouched. It runs after every worker pass, and getPictureFromCamera reads this same
	 * file.
	 */
	final void ReCreateFile() {
			 File file = new File(getFilesDir(), "newImage.jpg");
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
	}
	
	/**
	 * Returns null for a non-OK result, for an unknown request code, or when the chosen handler
	 * fails.
	 */
	final String getHandledPicturePathFromActivityCallback(int requestCode,
			int resultCode, Intent data) {
		String result = null;
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case FROMCAMERA: {
				result = getPictureFromCamera();

			}
				break;
			case FROMPHOTOS: {
				result = getPictureFromAblum(data);
			}
				break;
			}
		}
		return result;
	}

	public static ActDiyPickPicHead getInstance() {
		return instance;
	}

	final View getLoadingGroup() {
		return findViewById(R.id.lay_diy_loading);
	}

	final TextView getLoadingTxt() {
		return (TextView) findViewById(R.id.tvLoadingTxt);
	}

	/**
	 * Looks up the file path through the MediaStore DATA column, decodes it downsampled, and
	 * writes it at JPEG quality 100 to cachePath + "source.jpg". The old copy is deleted first.
	 * Any exception, including a null cursor or bitmap, yields null.
	 */
	private String getPictureFromAblum(Intent data) {
		FileOutputStream fOut = null;
		try {
			try {
				Uri mImageCaptureUri = data.getData();
				ContentResolver cr = this.getContentResolver();
				Cursor cursor = cr.query(mImageCaptureUri, null, null, null,
						null);
				cursor.moveToFirst();
				String picturePath = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DATA));
				cursor.close();

				Bitmap bitmap = resizeImg(picturePath);
				String outDirPath;
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					outDirPath = StoragePaths.cachePath + "source.jpg";
				} else {
					// The bitmap is never written when external storage is missing, so it is freed
					// before giving up.
					bitmap.recycle();
					return null;
				}
				File newPath = new File(outDirPath);
				newPath.delete();
				newPath.getParentFile().mkdirs();
				fOut = new FileOutputStream(outDirPath);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				bitmap.recycle();
				return outDirPath;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} finally {
			// Runs on every return path, including the early null return, so the output stream is
			// always closed.
			StreamUtils.close(fOut);
			System.gc();
		}
	}

	/**
	 * Reads newImage.jpg from the app files directory, not from an intent extra, and writes the
	 * same cache target as the album path. Returns null when external storage is not mounted or
	 * decoding and writing throw.
	 */
	private String getPictureFromCamera() {
		FileOutputStream fOut = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String outDirPath = StoragePaths.cachePath + "source.jpg";
			try {
				try {
					File file = new File(getFilesDir(), "newImage.jpg");				
					file.getParentFile().mkdirs();
					Bitmap bitmap = resizeImg(file.getAbsolutePath());
					
					File newPath = new File(outDirPath);
					newPath.getParentFile().mkdirs();
					fOut = new FileOutputStream(newPath);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
					bitmap.recycle();
					return outDirPath;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			} finally {
				StreamUtils.close(fOut);
				System.gc();
			}
		} else {
			return null;
		}
	}

	final int getPosition() {
		return getIntent().getIntExtra(EXTRA_POSITION, 0);
	}

	final String getType() {
		return getIntent().getStringExtra(EXTRA_TYPE);
	}

	private void goBack() {
		finish();
		overridePendingTransition(R.anim.jaldera_slide_zoom_enter,
				R.anim.jaldera_slide_right_out);
	}

	private void initComponents() {
		View topLayout = findViewById(R.id.layTopToolBar);
		_backBtn = topLayout.findViewById(R.id.imgBackArrow);
		_backBtn.setOnClickListener(this);
		_cameraItem = findViewById(R.id.actDiyFromCamera);
		_cameraItem.setOnClickListener(this);
		_albumItem = findViewById(R.id.actDiyFromAlbum);
		_albumItem.setOnClickListener(this);

	}

	private void pickPictureFromAblum() {
		DensityUtil
		.pickFromAlbum(this);
	}

	private void pickPictureFromCamera() {
		DensityUtil.pickFromCamera(this);
	}

	// Decodes the file, downsampling images larger than 1024px on their longer side
	private Bitmap resizeImg(String filePath) {
		// The first decode only fills in the dimensions, so no pixel memory is allocated for it.
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int outHeight = options.outHeight;
		int outWidth = options.outWidth;
		// Integer division of the longer side by 1024. For example, 3000×2000 gives a sample size
		// of 2, while 1500×800 gives 1 and so decodes at full size.
		if (outWidth > 1024 || outHeight > 1024) {
			if (outHeight > outWidth) {
				int i = outHeight / 1024;
				options.inSampleSize = i;
			} else {
				int i = outWidth / 1024;
				options.inSampleSize = i;
			}
		}
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		FileInputStream fIs = null;
		Bitmap decodeStream = null;
		try {
			File file = new File(filePath);
			fIs = new FileInputStream(file);
			decodeStream = BitmapFactory.decodeStream(fIs, null, options);
		} catch (FileNotFoundException e) {
		} finally {
			StreamUtils.close(fIs);
			System.gc();
		}
		return decodeStream;
	}

	/**
	 * The type extra must be present because equalsIgnoreCase is called on it directly. Only
	 * "wallpaper" and "edithead" change the title and the wallpaper tip; any other value keeps the
	 * layout defaults.
	 */
	private void setContentView() {
		String type = getType();
		View contentView = getLayoutInflater().inflate(
				R.layout.activity_diy_pick_pic, null);
		assert contentView != null;
		View topLayout = contentView.findViewById(R.id.layTopToolBar);
		TextView _topTitle = (TextView) topLayout
				.findViewById(R.id.txtTopToolBarTitle);
		TextView pictip = (TextView) contentView.findViewById(R.id.wall_tip);
		if (type.equalsIgnoreCase("wallpaper")) {
			_topTitle.setText(R.string.title_diy_pick_pic);
			pictip.setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.wall_height).setVisibility(
					View.VISIBLE);
		} else if (type.equalsIgnoreCase("edithead")) {
			_topTitle.setText(R.string.title_diy_pick_head);
			pictip.setVisibility(View.GONE);
			contentView.findViewById(R.id.wall_height).setVisibility(View.GONE);
		}
		View backBtn = topLayout.findViewById(R.id.imgBackArrow);
		backBtn.setVisibility(View.VISIBLE);
		setContentView(contentView);
	}

	/**
	 * When finishCurrent is set, the caller's class travels as an extra and the caller finishes
	 * right after this screen starts.
	 */
	public static void show(Activity activity, boolean finishCurrent,
			String type) {
		Intent intent = new Intent();
		intent.setClass(activity, ActDiyPickPicHead.class);
		intent.putExtra(EXTRA_TYPE, type);
		if (finishCurrent) {
			intent.putExtra(EXTRA_CLASS, activity.getClass());
		}
		activity.startActivity(intent);
		if (finishCurrent) {
			activity.finish();
		}
		activity.overridePendingTransition(R.anim.jaldera_slide_enter,
				R.anim.jaldera_slide_out);
	}

	@Override
	public final void finish() {
		super.finish();
		instance = null;
	}

	@Override
	protected final void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled pick only clears isClick so the user can choose again. An OK result starts a
		// worker unless one is already running.
		if (resultCode == RESULT_OK) {
			if (!isRuning) {
				isRuning =true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Shows the loading overlay before the slow decode and write steps begin.
					onStartEditPicture();
					String picPath = getHandledPicturePathFromActivityCallback(requestCode,
							resultCode, data);
					String type = getType();
					if (picPath != null && type != null) {
						// Decodes the processed file again at full size only to check its
						// dimensions against the per-type minimum.
						Bitmap bitmap = BitmapFactory.decodeFile(picPath);
						if (bitmap != null) {
							if (type.equalsIgnoreCase("wallpaper")) {
								// Wallpapers need at least 320×569 after downsampling, and heads
								// need at least 72×72.
								if (bitmap.getWidth() >= 320
										&& bitmap.getHeight() >= 569) {
									onEditedPictureSuccess(picPath, getPosition());
								} else {
									onEditedPicatureFailSize(getString(R.string.diy_pick_pic_failed_size_wall));
									
								}
							} else if (type.equalsIgnoreCase("edithead")) {
								if (bitmap.getWidth() >= 72
										&& bitmap.getHeight() >= 72) {
									onEditedPictureSuccess(picPath, getPosition());
								} else {
									onEditedPicatureFailSize(getString(R.string.diy_pick_pic_failed_size_head));
								}
							}
						} else {
							onEditedPictureFail();
						}
					} else {
						onEditedPictureFail();
					}
					// Clears both guards and restores the camera target file so the next pick
					// starts fresh.
					isRuning =false;
					isClick =false;
					ReCreateFile();
				}
			}).start();
			}
		} else {
			isClick =false;
		}
	}

	@Override
	public final void onClick(View view) {
		if (view == _backBtn) {
			goBack();
		} else if (view == _cameraItem) {
			if (!isClick) {
				isClick =true;
				pickPictureFromCamera();
			}
		} else if (view == _albumItem) {
			if (!isClick) {
				isClick =true;
				pickPictureFromAblum();
			}
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		initComponents();
		instance = this;
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	/**
	 * Called from the worker thread, so the dialog and overlay changes are handed to post.
	 */
	final void onEditedPicatureFailSize(final String msg) {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingGroup().setVisibility(View.GONE);
				MessageDialog msgDialog = new MessageDialog(ActDiyPickPicHead.this);
				msgDialog.setDialogContent(msg);
				msgDialog.show();
			}
		});
	}

	final void onEditedPictureFail() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingGroup().setVisibility(View.GONE);
				MessageDialog msgDialog = new MessageDialog(ActDiyPickPicHead.this);
				msgDialog.setDialogContent(getString(R.string.diy_pick_pic_failed));
				msgDialog.show();
			}
		});
	}

	/**
	 * Hides the overlay and opens the next screen for the current type: cropping with the position
	 * extra for wallpapers, head editing otherwise.
	 */
	final void onEditedPictureSuccess(final String picPath, final int position) {
		post(new Runnable() {
			@Override
			public void run() {
				String type = getType();
				if (type.equalsIgnoreCase("wallpaper")) {
					getLoadingGroup().setVisibility(View.GONE);
					ActDiyPicCrop.show(ActDiyPickPicHead.this, picPath, position);
				} else if (type.equalsIgnoreCase("edithead")) {
					getLoadingGroup().setVisibility(View.GONE);
					ActEditHead.show(ActDiyPickPicHead.this, picPath, true);
				}
			}
		});
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key takes the same exit path and animation as the toolbar back arrow.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void onStartEditPicture() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingTxt().setText(R.string.diy_editing_pic);
				getLoadingTxt().setVisibility(View.VISIBLE);
				getLoadingGroup().setVisibility(View.VISIBLE);
			}
		});
	}
}
