package co.jaldera.showshow.util.density;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.base.common.util.Codec;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.provider.ImageFileContentProvider;

/**
 * Screen sizes and dip conversion, plus small helpers the screens share: toasts, the camera and
 * album pickers (request codes 0 and 1, the camera writing files/newImage.jpg) and the decoding
 * of the res_path field, which the server sends in the Codec encoding.
 */
public final class DensityUtil {

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, float dip) {
		return dip2px(context, dip);
	}

	public static int dpToPx(Context context, float dip) {
		return dip2px(context, dip);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Width x height in pixels, e.g. "720x1280". */
	public static String getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	public static String decode(String text) {
		return new String(Codec.decode(text));
	}

	public static String decodePath(String text) {
		return decode(text);
	}

	/** A title as shown: trimmed, empty for none. */
	public static String formatTitle(String title) {
		return title == null ? "" : title.trim();
	}

	public static void log(String message) {
		Log.d("showshow", message);
	}

	public static void showToast(Context context, String message) {
		ToastUtil.show(context, message);
	}

	public static void showMessage(Context context, String message) {
		showToast(context, message);
	}

	public static void showToast(String message) {
		ToastUtil.show(ContextHolder.appContext, message);
	}

	public static void takePhoto(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageFileContentProvider.CONTENT_URI);
		activity.startActivityForResult(intent, 0);
	}

	public static void pickFromCamera(Activity activity) {
		takePhoto(activity);
	}

	public static void pickPhotoFromAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 1);
	}

	public static void pickFromAlbum(Activity activity) {
		pickPhotoFromAlbum(activity);
	}
}
