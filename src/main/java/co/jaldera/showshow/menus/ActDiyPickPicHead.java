package co.jaldera.showshow.menus;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.common.lib.io.util.CloseUtils;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AppPaths;
import co.jaldera.showshow.utilTools.DensityUtil;
import co.jaldera.showshow.view.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo from the camera or the gallery, downsamples large images and writes the result to
 * AppPaths.imageDir + "source.jpg". The static instance lets other code reach the live screen. It
 * is null before onCreate and after finish or onDestroy.
 */
public final class ActDiyPickPicHead extends BaseActivity implements
		View.OnClickListener {

	private static ActDiyPickPicHead instance;
	private final Handler handler = new Handler();
	private View backButton;
	private View cameraButton;
	private View galleryButton;
	/**
	 * The busy flags ignore repeated taps and repeated results while a pick or a copy is running.
	 * They are cleared by the clear helpers, or for pickBusy also by a non-OK result.
	 */
	boolean resultBusy = false;
	boolean pickBusy = false;

	public static ActDiyPickPicHead getInstance() {
		return instance;
	}

	/**
	 * Resolves the gallery Uri to a file path through the "_data" column, downsamples the image
	 * and overwrites source.jpg. Returns null when external storage is not mounted or any step
	 * throws.
	 */
	private String copyGalleryImage(Intent data) {
		Bitmap mc;
		String pth;
		FileOutputStream out = null;
		try {
			try {
				Cursor cursor = getContentResolver().query(data.getData(),
						null, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex("_data");
				String uri = cursor.getString(columnIndex);
				cursor.close();

				mc = decodeScaledBitmap(uri);
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					mc.recycle();
					return null;
				}
				String s = AppPaths.imageDir + "source.jpg";
				File file = new File(s);
				file.delete();
				file.getParentFile().mkdirs();
				out = new FileOutputStream(s);
				mc.compress(Bitmap.CompressFormat.JPEG, 100, out);

				mc.recycle();
				pth = s;
			} catch (Exception e) {
				e.printStackTrace();
				pth = null;
			}
		} finally {
			CloseUtils.closeQuietly(out);
			System.gc();
		}
		return pth;
	}

	// Request 0 reads the camera capture, request 1 the picked gallery image.
	static String processResult(ActDiyPickPicHead head, int requestCode,
			int resultCode, Intent data) {
		String path = null;
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 0:
					path = head.copyCameraImage();
					break;
				case 1:
					path = head.copyGalleryImage(data);
					break;
				default:
					break;
			}
		}
		return path;
	}

	public static void start2(Activity activity, String pickType) {
		final Intent i = new Intent();
		i.setClass(activity, ActDiyPickPicHead.class);
		i.putExtra("_type", pickType);
		activity.startActivity(i);
		activity.overridePendingTransition(
				R.anim.activity_open_right_to_center,
				R.anim.activity_close_center_to_left);
	}

	static int getPosition(ActDiyPickPicHead head) {
		// Defaults to 0 when the extra is absent.
		return head.getIntent().getIntExtra("_position", 0);
	}

	private static Bitmap decodeScaledBitmap(String uri) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(uri, o);
		final int inHeight = o.outHeight;
		final int inWidth = o.outWidth;
		final int requiredSize = 1024;
		// Downsampling only applies above 1024 px. For example, 3000x2000 gives 3000 / 1024 = 2,
		// which decodes to about 1500x1000. A square image above 1024 matches neither branch and
		// keeps a sample size of 1.
		if (inWidth > requiredSize || inHeight > requiredSize) {
			if (inHeight > inWidth) {
				o.inSampleSize = inHeight / requiredSize;
			} else if (inWidth > inHeight) {
				o.inSampleSize = inWidth / requiredSize;
			}
		}
		o.inJustDecodeBounds = false;
		o.inPurgeable = true;

		Bitmap unscaledBitmap = null;
		FileInputStream fs = null;
		Bitmap mc = null;
		try {
			fs = new FileInputStream(new File(uri));
			unscaledBitmap = BitmapFactory.decodeStream(fs, null, o);
			mc = unscaledBitmap;
		} catch (FileNotFoundException e) {

		} finally {
			CloseUtils.closeQuietly(fs);
			System.gc();
		}
		// Returns null when the file is missing or cannot be decoded.
		return mc;
	}

	static void clearResultBusy(ActDiyPickPicHead head) {
		head.resultBusy = false;
	}

	final String getPickType() {
		return getIntent().getStringExtra("_type");
	}

	static void clearPickBusy(ActDiyPickPicHead head) {
		head.pickBusy = false;
	}

	private void exitPicker() {
		finish();
		overridePendingTransition(R.anim.activity_open_alpha,
				R.anim.activity_close_alpha);
	}

	/**
	 * Creates an empty newImage.jpg in the private files directory, the same name copyCameraImage
	 * reads. An IOException is only logged.
	 */
	static void createCameraFile(ActDiyPickPicHead head) {
		File file = new File(head.getFilesDir(), "newImage.jpg");
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static TextView getStatusTextView(ActDiyPickPicHead head) {
		return (TextView) head.findViewById(R.id.toolbar_title_text);
	}

	/**
	 * Reads newImage.jpg from the private files directory, downsamples it and writes source.jpg.
	 * Returns null when external storage is unmounted or any step throws.
	 */
	final String copyCameraImage() {

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			FileOutputStream out = null;
			String pth = null;
			try {
				String destPath = AppPaths.imageDir + "source.jpg";
				File tmp = new File(this.getFilesDir(), "newImage.jpg");
				tmp.getParentFile().mkdirs();
				Bitmap bitmap = decodeScaledBitmap(tmp.getAbsolutePath());

				File dest = new File(destPath);
				dest.getParentFile().mkdirs();
				out = new FileOutputStream(dest);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				bitmap.recycle();
				pth = destPath;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				CloseUtils.closeQuietly(out);
				System.gc();
			}
			return pth;
		}
		return null;
	}

	static View getToolbarView(ActDiyPickPicHead head) {
		return head.findViewById(R.id.base_toolbar);
	}

	final void onPathReady(final String destPath) {
		handler.post(new PathReadyRunnable(this, destPath));
	}

	final void onPicked(final String type, final int requestCode) {
		handler.post(new PickedRunnable(this, type, requestCode));
	}

	final void onPickCancelled() {
		handler.post(new PickCancelledRunnable(this));
	}

	final void onPickError() {
		handler.post(new PickErrorRunnable(this));
	}

	@Override
	public final void finish() {
		super.finish();
		// Clearing the instance here as well as in onDestroy makes getInstance return null as soon
		// as the screen is finishing.
		ActDiyPickPicHead.instance = null;
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results start a copy, and only one at a time. Any other result releases the pick
		// lock so the buttons respond again.
		if (resultCode == Activity.RESULT_OK) {
			if (!resultBusy) {
				resultBusy = true;
				// Decoding and file writes run on a new thread. The on* methods post onto the
				// handler so results reach the thread that created it.
				new Thread(new ActivityResultRunnable(this, requestCode,
						resultCode, data)).start();
			}
		} else {
			pickBusy = false;
		}
	}

	@Override
	public final void onClick(View v) {
		if (v == backButton) {
			exitPicker();
		} else if (v == cameraButton) {
			if (!pickBusy) {
				pickBusy = true;
				DensityUtil.openCamera(this);
			}
		} else if (v == galleryButton) {
			if (!pickBusy) {
				pickBusy = true;
				DensityUtil.openGallery(this);
			}
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String pickType = getPickType();

		View testView = this.getLayoutInflater().inflate(R.layout.toolbar_diy,
				null);
		assert testView != null;
		View currentView = testView.findViewById(R.id.toolbar_pic_picker_toolbar);
		TextView titleView = (TextView) currentView
				.findViewById(R.id.toolbar_title);
		TextView scrollTagsHintView = (TextView) testView
				.findViewById(R.id.toolbar_diy_scroll_hint);
		// pickType must be non-null. "wallpaper" shows the tags area, "edithead" hides it, and any
		// other value leaves the layout defaults.
		if (pickType.equalsIgnoreCase("wallpaper")) {
			titleView.setText(R.string.picker_local);
			scrollTagsHintView.setVisibility(View.VISIBLE);
			testView.findViewById(R.id.toolbar_diy_tags_holder).setVisibility(
					View.VISIBLE);
		} else if (pickType.equalsIgnoreCase("edithead")) {
			titleView.setText(R.string.picker_local2);
			scrollTagsHintView.setVisibility(View.GONE);
			testView.findViewById(R.id.toolbar_diy_tags_holder).setVisibility(
					View.GONE);
		}
		View toolbarLeftBackHolderView = (View) currentView
				.findViewById(R.id.toolbar_back_panel);
		toolbarLeftBackHolderView.setVisibility(View.VISIBLE);
		setContentView(testView);
		backButton = findViewById(R.id.toolbar_pic_picker_toolbar)
				.findViewById(R.id.toolbar_back_panel);
		backButton.setOnClickListener(this);
		cameraButton = findViewById(R.id.toolbar_diy_camera_button);
		cameraButton.setOnClickListener(this);
		galleryButton = findViewById(R.id.toolbar_diy_gallery_button);
		galleryButton.setOnClickListener(this);
		// The instance is published only after all views are bound.
		instance = this;
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPicker();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
